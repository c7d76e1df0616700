/*
 * Drives actions on a single order by calling one OrderModel method per request and reporting
 * success to the matching GrabInfoContract.View callback. Each request builds a BaseObserver from
 * the current mView and the expected result class, using Object when no data is needed. The view
 * is called from onSuccess only if mView is non-null at that time. No onError is overridden, so
 * failures are handled wholly by BaseObserver. The presenter holds no order state, and every call
 * carries its own orderSn.
 */
package com.valroto.driver.home.mvp.presenter;

import com.valroto.driver.bean.OrderDetailsBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.home.bean.CashCodeBean;
import com.valroto.driver.home.bean.OrderConfirmBean;
import com.valroto.driver.home.mvp.contract.GrabInfoContract;
import com.valroto.driver.order.mvp.model.OrderModel;

import java.util.List;

public class GradInfoPresenter extends BasePresenter<GrabInfoContract.View> implements GrabInfoContract.Presenter {
    @Override
    public void getData(String orderSn) {
        // Unlike the other requests here, this one returns the whole order as an OrderDetailsBean.
        OrderModel.getInstance().gradInfo(orderSn, new BaseObserver<BaseResponse,OrderDetailsBean>(mView, OrderDetailsBean.class,false) {
            @Override
            protected void onSuccess(OrderDetailsBean bean) {
                if (mView != null){
                    mView.getDataSuccess(bean);
                }
            }
        });
    }

    @Override
    public void gradOrder(String orderSn) {
        // Makes the same model call as GradFragmentPresenter.gradOrder, but the view callback here
        // takes no order number.
        OrderModel.getInstance().gradOrder(orderSn, new BaseObserver<BaseResponse, Object>(mView, Object.class,false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null){
                    mView.gradOrderSuccess();
                }
            }
        });
    }

    @Override
    public void cancelOrder(String orderSn, int reason) {
        // reason is forwarded as the int the caller chose, with no range check in this presenter.
        OrderModel.getInstance().cancelOrder(orderSn, reason, new BaseObserver<BaseResponse, Object>(mView, Object.class,false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null){
                    mView.cancelSuccess();
                }
            }
        });
    }

    @Override
    public void arriveStart(String orderSn, String longitude, String latitude) {
        // arriveStart and arriveEnd send the same three strings to separate model methods and
        // differ only in the callback they trigger.
        OrderModel.getInstance().arriveStart(orderSn,longitude, latitude, new BaseObserver<BaseResponse, Object>(mView, Object.class,false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null){
                    mView.arriveStartSuccess();
                }
            }
        });
    }

    @Override
    public void submitShouHuo(String orderSn, List<String> images) {
        // The images list is passed to OrderModel.submitShouHuo as given, and the returned
        // OrderConfirmBean goes to the view unchanged.
        OrderModel.getInstance().submitShouHuo(orderSn, images, new BaseObserver<BaseResponse,OrderConfirmBean>(mView, OrderConfirmBean.class,false) {
            @Override
            protected void onSuccess(OrderConfirmBean bean) {
                if (mView != null){
                    mView.submitShouHuoSuccess(bean);
                }
            }
        });
    }

    @Override
    public void arriveEnd(String orderSn, String longitude, String latitude) {
        OrderModel.getInstance().arriveEnd(orderSn,longitude, latitude, new BaseObserver<BaseResponse, Object>(mView, Object.class,false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null){
                    mView.arriveEndSuccess();
                }
            }
        });
    }

    @Override
    public void confirm(String orderSn, List<String> images) {
        // The presenter method is named confirm but calls OrderModel.finishOrder, and its
        // OrderConfirmBean reaches confirmSuccess.
        OrderModel.getInstance().finishOrder(orderSn, images, new BaseObserver<BaseResponse,OrderConfirmBean>(mView, OrderConfirmBean.class,false) {
            @Override
            protected void onSuccess(OrderConfirmBean bean) {
                if (mView != null){
                    mView.confirmSuccess(bean);
                }
            }
        });
    }

    @Override
    public void cashCode(String orderSn) {
        // The CashCodeBean is passed straight to the view, and nothing from it is kept here.
        OrderModel.getInstance().cashCode(orderSn, new BaseObserver<BaseResponse,CashCodeBean>(mView, CashCodeBean.class,false) {
            @Override
            protected void onSuccess(CashCodeBean bean) {
                if (mView != null){
                    mView.cashCodeSuccess(bean);
                }
            }
        });
    }

    @Override
    public void arriveTuJing(String orderSn, String longitude, String latitude, String peoplecode) {
        // peoplecode is the fourth argument and goes to the model after the coordinates, in the
        // same position as in the contract.
        OrderModel.getInstance().arriveTuJing(orderSn, longitude, latitude,peoplecode, new BaseObserver<BaseResponse, Object>(mView, Object.class,false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null){
                    mView.arriveTuJingSuccess();
                }
            }
        });
    }

    @Override
    public void gotMuDi(String orderSn, String longitude, String latitude, String peoplecode, List<String> voucher) {
        // The contract's gotMuDi maps onto OrderModel.goMuDi, which receives peoplecode and then
        // the voucher list after the coordinates.
        OrderModel.getInstance().goMuDi(orderSn, longitude, latitude,peoplecode,voucher, new BaseObserver<BaseResponse, Object>(mView, Object.class,false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null){
                    mView.goMuDiSuccess();
                }
            }
        });
    }
}
