/*
 * getData takes no arguments and answers with a MyCarBean through getDataSussess.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.bean.MyCarBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * The driver's car.
 */
public interface MyCarContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSussess(MyCarBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData();
    }
}
