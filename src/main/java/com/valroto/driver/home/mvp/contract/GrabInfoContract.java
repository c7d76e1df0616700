/*
 * Declares the requests for one order, each keyed by orderSn and answered by a matching success
 * callback on the view. Only getData, submitShouHuo, confirm and cashCode hand back a bean; the
 * other callbacks signal success without data.
 */
package com.valroto.driver.home.mvp.contract;

import com.valroto.driver.bean.OrderDetailsBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.home.bean.CashCodeBean;
import com.valroto.driver.home.bean.OrderConfirmBean;

import java.util.List;

public interface GrabInfoContract extends BaseContract {
    interface View extends BaseContract.BaseView{
        void getDataSuccess(OrderDetailsBean bean);
        void gradOrderSuccess();
        void cancelSuccess();
        void arriveTuJingSuccess();
        void goMuDiSuccess();
        void arriveStartSuccess();
        void submitShouHuoSuccess(OrderConfirmBean bean);
        void arriveEndSuccess();
        void confirmSuccess(OrderConfirmBean bean);
        void cashCodeSuccess(CashCodeBean bean);
    }
    interface Presenter extends BasePresenter<View> {
        void getData(String orderSn);
        void gradOrder(String orderSn);
        /**
         * The reason is an int, unlike the string arguments elsewhere, and is forwarded as given.
         */
        void cancelOrder(String orderSn, int reason);
        /**
         * arriveTuJing and gotMuDi take a peoplecode after the coordinates, and gotMuDi also takes
         * a voucher list.
         */
        void arriveTuJing(String orderSn,String longitude,String latitude,String peoplecode);
        void gotMuDi(String orderSn,String longitude,String latitude,String peoplecode,List<String> voucher);
        void arriveStart(String orderSn,String longitude,String latitude);
        void submitShouHuo(String orderSn, List<String> voucher);
        void arriveEnd(String orderSn,String longitude,String latitude);
        void confirm(String orderSn, List<String> voucher);
        void cashCode(String orderSn);
    }
}
