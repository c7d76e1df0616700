/*
 * Splits the needs of GrabContract.View into six presenter requests, each answered by one view
 * callback: list data, unread messages, work switching, taking an order, and the order type and
 * goods type lists.
 */
package com.valroto.driver.home.mvp.contract;

import com.valroto.driver.bean.GradListBean;
import com.valroto.driver.bean.UnreadMessBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.home.bean.GoodTypeBean;
import com.valroto.driver.home.bean.OrderTypeBean;

public interface GrabContract extends BaseContract {
    interface View extends BaseContract.BaseView{
        void getDataSuccess(GradListBean bean);

        void getUnreadMessSuccess(UnreadMessBean bean);

        /**
         * Carries no data, so the view only learns that the switchWord request succeeded.
         */
        void switchSuccess();

        /**
         * Receives the order number that was passed to gradOrder, so the view can tell which order
         * the success belongs to.
         */
        void gradOrderSuccess(String orderSn);

        void getOrderTypeSuccess(OrderTypeBean bean);

        void getGoodTypeSuccess(GoodTypeBean bean);
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * All eight arguments are forwarded in this order to the list request, and the presenter
         * adds no defaults.
         */
        void getData(String page,String pageSize,String type,String isMove,String min,String max,
                     String date,String goodsType);
        void getUnreadMess();
        void switchWord(String isWork);
        void gradOrder(String orderSn);
        void orderType();
        void goodType();
    }
}
