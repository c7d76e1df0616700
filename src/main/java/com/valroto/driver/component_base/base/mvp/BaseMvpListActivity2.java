package com.valroto.driver.component_base.base.mvp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

import java.util.List;

/**
 * Base paged list screen. The subclass sets adapter, recyclerView and rlRefreshLayout, then calls
 * super.initWidget(), which loads page 1. Pull to refresh reloads page 1; after initLoadMore,
 * reaching the end loads the next page. loadListData fetches the given page.
 */
public abstract class BaseMvpListActivity2<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>>
        extends BaseMvpAcitivity<V, P> implements OnRefreshListener {
    protected BaseQuickAdapter adapter;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout rlRefreshLayout;
    protected boolean isRefresh = true;
    protected int page = 1;
    protected int pageSize = 10;

    @Override
    protected void initWidget() {
        rlRefreshLayout.setOnRefreshListener(this);
        onRefresh(rlRefreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        loadListData(false, null, page, pageSize);
    }

    protected void initLoadMore() {
        adapter.setOnLoadMoreListener(() -> {
            isRefresh = false;
            page++;
            int size = adapter.getData().size();
            loadListData(true, size > 0 ? adapter.getData().get(size - 1) : null, page, pageSize);
        }, recyclerView);
    }

    /**
     * Shows a loaded page: page 1 replaces the list and turns load-more on when it is full, later
     * pages are appended; an empty list shows the empty view with this text.
     */
    @SuppressWarnings("unchecked")
    protected void showPage(List<?> data, String emptyText) {
        if (isRefresh && data.size() >= pageSize) {
            initLoadMore();
        }
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        if (data.size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        if (adapter.getData().isEmpty()) {
            View empty = LayoutInflater.from(this).inflate(R.layout.view_deal_empty, null);
            ((TextView) empty.findViewById(R.id.tv_text)).setText(emptyText);
            adapter.setEmptyView(empty);
        }
    }

    public abstract void loadListData(boolean isLoadMore, Object lastItem, int page, int pageSize);
}
