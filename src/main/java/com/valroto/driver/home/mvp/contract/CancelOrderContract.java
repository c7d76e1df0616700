/*
 * Pairs one presenter request, getData with an order number, with one view callback that receives
 * the resulting CancelOrderBean on success.
 */
package com.valroto.driver.home.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.home.bean.CancelOrderBean;

public interface CancelOrderContract extends BaseContract {
    interface View extends BaseContract.BaseView{
       void getDataSussess(CancelOrderBean bean);
    }
    interface Presenter extends BasePresenter<View> {
        void getData(String orderSn);
    }
}
