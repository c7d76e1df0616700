/*
 * Shows one tab of order records as a paged, pull-to-refresh list. The query is built from the
 * tab's type, a radio-group tag, the filter address and time range, and the page number and page
 * size. Every reload path ends in getData, which asks OrderListPresenter: base-class load
 * requests, radio changes, pull-down, filter changes and resume after opening an order. Results
 * come back through getDataSussess, which swaps them into RecordFragmentAdapter and ends the
 * refresh animation.
 */
package com.valroto.driver.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valroto.driver.R;
import com.valroto.driver.bean.OrderListBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpListFragment2;
import com.valroto.driver.order.adapter.RecordFragmentAdapter;
import com.valroto.driver.order.mvp.contract.RecordItemContract;
import com.valroto.driver.order.mvp.presenter.OrderListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordItemFragment extends BaseMvpListFragment2<RecordItemContract.View, RecordItemContract.Presenter>
        implements RecordItemContract.View {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout srlLayout;
    @BindView(R.id.rg)
    RadioGroup rg;
    private RecordFragmentAdapter recordAdapter;
    private List<OrderListBean> beanList;
    /**
     * type comes from the creation arguments or a filter refresh. tag is the radio choice, "1" to
     * "3", and starts at "1".
     */
    private String type = "1", tag = "1";
    /**
     * An item click sets this, so the list reloads when this fragment resumes after the opened
     * screen closes.
     */
    private boolean needRefresh = false;

    /**
     * The type is stored in the arguments bundle so initWidget can read it back, including after
     * the system recreates the fragment.
     */
    public static RecordItemFragment getInstance(String type) {
        RecordItemFragment sf = new RecordItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public RecordItemContract.View createView() {
        return this;
    }

    @Override
    protected void initWidget() {
        type = getArguments().getString("type");
        initAdapter();
        // The base-class fields are assigned before super.initWidget(), so they are already set
        // when that method runs.
        adapter = recordAdapter;
        recyclerView = rvList;
        rlRefreshLayout = srlLayout;
        super.initWidget();
    }

    private void initAdapter() {
        recordAdapter = new RecordFragmentAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                needRefresh = true;
                // Tags "1" and "2" open /grab/GrabInfoActivity; SINGLE_TOP plus CLEAR_TOP reuse an
                // existing instance and clear any screens above it. Any other tag opens
                // /grab/CancelOrderActivity instead. Both routes receive the tapped order's
                // order_sn.
                if ("1".equals(tag) || "2".equals(tag)) {
                    ARouter.getInstance()
                            .build("/grab/GrabInfoActivity")
                            .withString("order_sn", recordAdapter.getData().get(position).getOrder_sn())
                            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(getContext());
                } else {
                    ARouter.getInstance().build("/grab/CancelOrderActivity")
                            .withString("order_sn", recordAdapter.getData().get(position).getOrder_sn())
                            .navigation();
                }
            }
        });
    }


    @Override
    protected void processLogic() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change reloads with the new tag but leaves page and isRefresh as they were.
                switch (checkedId) {
                    case R.id.rb1:
                        tag = "1";
                        getData();
                        break;
                    case R.id.rb2:
                        tag = "2";
                        getData();
                        break;
                    case R.id.rb3:
                        tag = "3";
                        getData();
                        break;
                }
            }
        });
    }

    public String address = "";
    public String startTime = "";
    public String endTime = "";

    /**
     * The parent passes this tab's own type back. Setting isRefresh and page 1 makes the response
     * replace the list and end the refresh indicator.
     */
    public void refreshData2(String type, String address, String startTime, String endTime) {
        this.address = address;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        isRefresh = true;
        page = 1;
        getData();
    }

    public void getData() {
        // Page and page size are sent as strings; for example, page 2 becomes "2".
        getPresenter().getData(type, tag, address, startTime, endTime, page + "", pageSize + "");
    }

    @Override
    public RecordItemContract.Presenter createPresenter() {
        return new OrderListPresenter();
    }

    /**
     * The passed page and size are ignored; the query uses the fragment's own type, tag, filter
     * and page fields.
     */
    @Override
    public void loadListData(boolean isLoadMore, Object lastItem, int page, int pageSize) {
        getData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        getData();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_record_item;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once an item tap has set needRefresh, each later resume reloads from page one.
        if (needRefresh) {
            isRefresh = true;
            page = 1;
            getData();
        }
    }

    @Override
    public void getDataSussess(List<OrderListBean> data) {
        beanList = data;
        notifyData();
    }

    private void notifyData() {
        // A null result returns early, leaving both the list and the refresh indicator as they
        // were.
        if (beanList == null) {
            return;
        }
        // setNewData replaces the adapter's whole list with this response rather than appending to
        // it.
        recordAdapter.setNewData(beanList);
        // The empty view is attached only when the new list has no rows.
        if (recordAdapter.getData().size() <= 0) {
            recordAdapter.setEmptyView(emptyView());
        }
        if (isRefresh) {
            srlLayout.finishRefresh();
        }
    }

    public View emptyView() {
        // The view is inflated with no parent, and its text view is made visible and given the
        // no-records message.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_deal_empty, null);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setVisibility(View.VISIBLE);
        tv_text.setText("暂无记录");
        return view;
    }

}
