/*
 * Serves GrabContract.View by routing six requests to three models. List data and taking an order
 * go to OrderModel, unread messages and work switching go to MineModel, and order and goods types
 * go to HomeModel. Each call wraps its result in a BaseObserver created with the current mView,
 * the expected bean class and false. The matching view callback fires on success only if mView is
 * still non-null then. No state is kept between calls, so the requests do not depend on one
 * another's order.
 */
package com.valroto.driver.home.mvp.presenter;

import com.valroto.driver.bean.GradListBean;
import com.valroto.driver.bean.UnreadMessBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.home.bean.GoodTypeBean;
import com.valroto.driver.home.bean.OrderTypeBean;
import com.valroto.driver.home.mvp.contract.GrabContract;
import com.valroto.driver.home.mvp.model.HomeModel;
import com.valroto.driver.mine.mvp.model.MineModel;
import com.valroto.driver.order.mvp.model.OrderModel;

public class GradFragmentPresenter extends BasePresenter<GrabContract.View> implements GrabContract.Presenter {
    @Override
    public void getData(String page,String pageSize,String type,String isMove,String min,String max,
                        String date,String goodsType) {
        // The eight arguments reach OrderModel.gradList unchanged and in the same order; null or
        // empty values are not replaced.
        OrderModel.getInstance().gradList(page,pageSize,type,isMove,min,max,date,goodsType,new BaseObserver<BaseResponse, GradListBean>(mView, GradListBean.class,false) {
            @Override
            protected void onSuccess(GradListBean bean) {
                if (mView != null){
                    mView.getDataSuccess(bean);
                }
            }
        });
    }

    @Override
    public void getUnreadMess() {
        MineModel.getInstance().getUnreadMess(new BaseObserver<BaseResponse,UnreadMessBean>(mView, UnreadMessBean.class,false) {
            @Override
            protected void onSuccess(UnreadMessBean bean) {
                if (mView != null){
                    mView.getUnreadMessSuccess(bean);
                }
            }
        });
    }

    @Override
    public void switchWord(String isWork) {
        // isWork is passed through as a string, and the view is told only that the switch
        // succeeded, not the resulting state, so it has to keep track of what it sent.
        MineModel.getInstance().switchWord(isWork, new BaseObserver<BaseResponse,Object>(mView, Object.class,false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null){
                    mView.switchSuccess();
                }
            }
        });
    }

    @Override
    public void gradOrder(String orderSn) {
        // The response is typed as Object and unused; the callback instead returns the orderSn
        // captured from the argument, which lets the view match the success to the order it asked
        // for.
        OrderModel.getInstance().gradOrder(orderSn, new BaseObserver<BaseResponse,Object>(mView, Object.class,false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null){
                    mView.gradOrderSuccess(orderSn);
                }
            }
        });
    }

    @Override
    public void orderType() {
        // orderType and goodType both load lists from HomeModel with no arguments and hand the
        // bean to the view unchanged.
        HomeModel.getInstance().orderType(new BaseObserver<BaseResponse,OrderTypeBean>(mView, OrderTypeBean.class,false) {
            @Override
            protected void onSuccess(OrderTypeBean bean) {
                if (mView != null){
                    mView.getOrderTypeSuccess(bean);
                }
            }
        });
    }

    @Override
    public void goodType() {
        HomeModel.getInstance().goodType(new BaseObserver<BaseResponse, GoodTypeBean>(mView, GoodTypeBean.class, false) {
            @Override
            protected void onSuccess(GoodTypeBean bean) {
                if (mView != null){
                    mView.getGoodTypeSuccess(bean);
                }
            }
        });
    }
}
