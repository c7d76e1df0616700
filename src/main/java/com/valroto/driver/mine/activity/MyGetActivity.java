/*
 * Shows one year's earnings, month by month, as a paged list, with the year's total above it and
 * buttons that move the year back or forward. initWidget builds the adapter and stores the refresh
 * layout, adapter and RecyclerView in BaseMvpListActivity2's fields before calling
 * super.initWidget. loadListData forwards the page, the page size and the current year to the
 * presenter. A year change reloads through onRefresh, and getDataSuccess updates the total and
 * passes the rows to showPage.
 */
package com.valroto.driver.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpListActivity2;
import com.valroto.driver.mine.bean.MyGetBean;
import com.valroto.driver.mine.mvp.contract.MyGetContract;
import com.valroto.driver.mine.mvp.presenter.MyGetPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Earnings of one year (previous/next, up to this year), with the year's total; paged, with pull
 * to refresh.
 */
public class MyGetActivity extends BaseMvpListActivity2<MyGetContract.View, MyGetContract.Presenter> implements MyGetContract.View {
    /**
     * Read once at construction and used as the ceiling for the next button.
     */
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The year shown and sent with every page request; it starts at the current year.
     */
    private int year = thisYear;
    private SmartRefreshLayout srlLayout;
    private TextView tvYear;
    private TextView tvTotal;
    private BaseQuickAdapter<MyGetBean.ListBean, BaseViewHolder> getAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_my_get;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("我的收入");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        tvYear = findViewById(R.id.tv_year);
        tvTotal = findViewById(R.id.tv_total);
        tvYear.setText(year + "年");
        findViewById(R.id.tv_prev).setOnClickListener(v -> changeYear(year - 1));
        // Moving forward is capped at thisYear: when year already equals thisYear, min returns the
        // same value and changeYear does nothing. Going back has no lower bound.
        findViewById(R.id.tv_next).setOnClickListener(v -> changeYear(Math.min(year + 1, thisYear)));
        srlLayout = findViewById(R.id.srl_layout);
        RecyclerView rvList = findViewById(R.id.rv_list);
        getAdapter = new BaseQuickAdapter<MyGetBean.ListBean, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MyGetBean.ListBean item) {
                helper.setText(android.R.id.text1, item.getMonth() + "  +￥" + item.getMoney())
                        .setText(android.R.id.text2, item.getOrder_num() + "单");
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(getAdapter);
        // These are assigned before super.initWidget is called, so the base's setup runs with
        // these views and this adapter already in its fields.
        rlRefreshLayout = srlLayout;
        adapter = getAdapter;
        recyclerView = rvList;
        super.initWidget();
    }

    private void changeYear(int newYear) {
        // Skipping an unchanged year avoids a needless reload when next is tapped at the cap.
        if (newYear != year) {
            year = newYear;
            tvYear.setText(year + "年");
            // Reloads through the base's refresh path with the new year already stored, because
            // loadListData reads the year field.
            onRefresh(srlLayout);
        }
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void loadListData(boolean isLoadMore, Object lastItem, int page, int pageSize) {
        // isRefresh is a base-class field passed to the presenter along with the refresh layout;
        // the year is read here, at request time.
        mPresenter.getData(page, pageSize, year, isRefresh, srlLayout);
    }

    @Override
    public void getDataSuccess(MyGetBean bean) {
        List<MyGetBean.ListBean> data = bean.getList();
        // The total is rewritten on every page that arrives, whether it is the first page or a
        // later one.
        tvTotal.setText("全年收入：￥" + bean.getTotal());
        showPage(data, "暂无收入~");
    }

    @Override
    public MyGetContract.Presenter createPresenter() {
        return new MyGetPresenter();
    }

    @Override
    public MyGetContract.View createView() {
        return this;
    }
}
