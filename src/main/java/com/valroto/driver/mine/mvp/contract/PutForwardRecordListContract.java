/*
 * getList takes page, pageSize, isRefresh and the layout. The View receives that page as a List of
 * PutForwardRecordListEntity, each with money, status text and create time.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.mine.bean.PutForwardRecordListEntity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Paged withdrawal records.
 */
public interface PutForwardRecordListContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getListSuccess(List<PutForwardRecordListEntity> data);
    }

    interface Presenter extends BasePresenter<View> {
        void getList(int page, int pageSize, boolean isRefresh, SmartRefreshLayout layout);
    }
}
