/*
 * getData takes page, pageSize and year, plus isRefresh and the SmartRefreshLayout. The View gets
 * the MyGetBean for that page.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.mine.bean.MyGetBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Paged earnings of one year.
 */
public interface MyGetContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSuccess(MyGetBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(int page, int pageSize, int year, boolean isRefresh, SmartRefreshLayout mSmartRefreshLayout);
    }
}
