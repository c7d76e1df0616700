/*
 * getData takes no arguments, and the View receives a KeFuBean through getDataSussess.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.bean.KeFuBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * Customer service contact.
 */
public interface KeFuContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSussess(KeFuBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData();
    }
}
