/*
 * Shows the driver's withdrawal records as a paged two-line list. initWidget builds the adapter
 * and assigns the refresh layout, adapter and RecyclerView to BaseMvpListActivity2's fields before
 * calling super.initWidget. loadListData forwards the page, the page size and the base's isRefresh
 * flag to the presenter's getList. getListSuccess hands the rows to showPage along with the
 * empty-list text.
 */
package com.valroto.driver.mine.activity.tixian;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpListActivity2;
import com.valroto.driver.mine.bean.PutForwardRecordListEntity;
import com.valroto.driver.mine.mvp.contract.PutForwardRecordListContract;
import com.valroto.driver.mine.mvp.presenter.PutForwardRecordPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal records, paged, with pull to refresh; each row shows amount, state and time.
 */
public class PutForwadRecordListActivity extends BaseMvpListActivity2<PutForwardRecordListContract.View, PutForwardRecordListContract.Presenter> implements PutForwardRecordListContract.View {
    private SmartRefreshLayout srlLayout;
    private BaseQuickAdapter<PutForwardRecordListEntity, BaseViewHolder> recordAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_put_forward_record_list;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("提现记录");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        srlLayout = findViewById(R.id.srl_layout);
        RecyclerView rvList = findViewById(R.id.rv_list);
        // Uses the platform's two-line item layout, so text1 and text2 are the only targets.
        recordAdapter = new BaseQuickAdapter<PutForwardRecordListEntity, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, PutForwardRecordListEntity item) {
                // The amount and the status text are shown as returned, joined by two spaces; the
                // second line is the creation time string.
                helper.setText(android.R.id.text1, "￥" + item.getMoney() + "  " + item.getStatus_text())
                        .setText(android.R.id.text2, item.getCreate_time());
            }
        };
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(recordAdapter);
        // Set before super.initWidget so the base's setup runs with these views already in its
        // fields.
        rlRefreshLayout = srlLayout;
        adapter = recordAdapter;
        recyclerView = rvList;
        super.initWidget();
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void loadListData(boolean isLoadMore, Object lastItem, int page, int pageSize) {
        // Paging goes by page number and size alone, and the refresh layout is passed along with
        // them.
        mPresenter.getList(page, pageSize, isRefresh, srlLayout);
    }

    @Override
    public void getListSuccess(List<PutForwardRecordListEntity> data) {
        // Every page, first or later, goes through showPage, which also receives the text to show
        // when the list is empty.
        showPage(data, "暂无提现记录~");
    }

    @Override
    public PutForwardRecordListContract.Presenter createPresenter() {
        return new PutForwardRecordPresenter();
    }

    @Override
    public PutForwardRecordListContract.View createView() {
        return this;
    }
}
