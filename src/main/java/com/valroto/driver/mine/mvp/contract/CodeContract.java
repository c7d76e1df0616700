/*
 * getData takes no arguments and answers through getDataSuccess with a CodeBean.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.mine.bean.CodeBean;

/**
 * The driver's invite code.
 */
public interface CodeContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSuccess(CodeBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData();
    }
}
