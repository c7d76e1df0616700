/*
 * Forwards the order number to OrderModel.cancelInfo and delivers the parsed CancelOrderBean to
 * the view on success. Failures get only the BaseObserver's own handling, since no onError is
 * overridden here.
 */
package com.valroto.driver.home.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.home.bean.CancelOrderBean;
import com.valroto.driver.home.mvp.contract.CancelOrderContract;
import com.valroto.driver.order.mvp.model.OrderModel;

public class CancelOrderPresenter extends BasePresenter<CancelOrderContract.View> implements CancelOrderContract.Presenter {
    @Override
    public void getData(String orderSn) {
        OrderModel.getInstance().cancelInfo(orderSn, new BaseObserver<BaseResponse,CancelOrderBean>(mView, CancelOrderBean.class,false) {
            @Override
            protected void onSuccess(CancelOrderBean bean) {
                // mView is read again when the response arrives, and the callback is skipped if it
                // is null by then.
                if (mView != null){
                    mView.getDataSussess(bean);
                }
            }
        });
    }
}
