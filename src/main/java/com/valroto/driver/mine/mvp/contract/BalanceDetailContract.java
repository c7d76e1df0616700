/*
 * getData carries page, pageSize and isRefresh together with the SmartRefreshLayout itself. The
 * View gets the whole BalanceDetailBean back through getDataSuccess.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.mine.bean.BalanceDetailBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Paged balance history.
 */
public interface BalanceDetailContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSuccess(BalanceDetailBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData(int page, int pageSize, boolean isRefresh, SmartRefreshLayout mSmartRefreshLayout);
    }
}
