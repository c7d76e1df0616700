/*
 * Lists balance records in pages inside a SmartRefreshLayout. initWidget builds a BaseQuickAdapter
 * on the platform two-line row. It stores the layout, adapter and RecyclerView in
 * BaseMvpListActivity2's rlRefreshLayout, adapter and recyclerView fields before calling
 * super.initWidget. Page requests arrive through loadListData and go to the presenter. The
 * presenter answers through getDataSuccess, which passes the items and an empty-state text to
 * showPage.
 */
package com.valroto.driver.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpListActivity2;
import com.valroto.driver.mine.bean.BalanceDetailBean;
import com.valroto.driver.mine.mvp.contract.BalanceDetailContract;
import com.valroto.driver.mine.mvp.presenter.BalanceDetailPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Balance history, paged, with pull to refresh; each row shows title, signed amount and time.
 */
public class BalanceDetailActivity extends BaseMvpListActivity2<BalanceDetailContract.View, BalanceDetailContract.Presenter> implements BalanceDetailContract.View {
    private SmartRefreshLayout srlLayout;
    private BaseQuickAdapter<BalanceDetailBean.ListBean, BaseViewHolder> detailAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_balance_detail;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("余额明细");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        srlLayout = findViewById(R.id.srl_layout);
        RecyclerView rvList = findViewById(R.id.rv_list);
        detailAdapter = new BaseQuickAdapter<BalanceDetailBean.ListBean, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, BalanceDetailBean.ListBean item) {
                // Title and amount share text1, two spaces apart; for example, a title of 充值 with
                // money +50 shows "充值  +50", and text2 holds the time.
                helper.setText(android.R.id.text1, item.getTitle() + "  " + item.getMoney())
                        .setText(android.R.id.text2, item.getCreate_time());
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(detailAdapter);
        // These base-class fields are assigned before super.initWidget so they are already set
        // when the base initialises.
        rlRefreshLayout = srlLayout;
        adapter = detailAdapter;
        recyclerView = rvList;
        super.initWidget();
    }

    /**
     * Nothing is requested here, and pages are fetched only through loadListData.
     */
    @Override
    protected void processLogic() {
    }

    @Override
    public void loadListData(boolean isLoadMore, Object lastItem, int page, int pageSize) {
        // page and pageSize are forwarded with the base's isRefresh flag and the layout.
        // isLoadMore and lastItem are not passed on.
        mPresenter.getData(page, pageSize, isRefresh, srlLayout);
    }

    @Override
    public void getDataSuccess(BalanceDetailBean bean) {
        List<BalanceDetailBean.ListBean> data = bean.getList();
        // The second argument is the text shown when the page has no items.
        showPage(data, "暂无余额明细~");
    }

    @Override
    public BalanceDetailContract.Presenter createPresenter() {
        return new BalanceDetailPresenter();
    }

    @Override
    public BalanceDetailContract.View createView() {
        return this;
    }
}
