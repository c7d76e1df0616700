/*
 * getData takes no arguments. The cards arrive as an ArrayList of MyCardBean in getDataSuccess.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.mine.bean.MyCardBean;

import java.util.ArrayList;

/**
 * The driver's bank cards.
 */
public interface MyCardContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSuccess(ArrayList<MyCardBean> data);
    }

    interface Presenter extends BasePresenter<View> {
        void getData();
    }
}
