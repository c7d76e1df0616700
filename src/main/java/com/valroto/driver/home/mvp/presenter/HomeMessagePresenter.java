/*
 * Requests the notice summary and the clearing of notices through the HomeModel singleton, and
 * passes the results to the MessageHomeContract view. Each request uses a BaseObserver built with
 * the view, the expected class and false. The success callbacks check mView for null because the
 * view can be detached before a reply arrives.
 */
package com.valroto.driver.home.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.home.bean.HomeMessageBean;
import com.valroto.driver.home.mvp.contract.MessageHomeContract;
import com.valroto.driver.home.mvp.model.HomeModel;

/**
 * Loads the notice summary and clears the notices through HomeModel.
 */
public class HomeMessagePresenter extends BasePresenter<MessageHomeContract.View> implements MessageHomeContract.Presenter {
    @Override
    public void getData() {
        HomeModel.getInstance().getMessageMess(new BaseObserver<BaseResponse, HomeMessageBean>(mView, HomeMessageBean.class, false) {
            @Override
            protected void onSuccess(HomeMessageBean bean) {
                if (mView != null) mView.getDataSuccess(bean);
            }
        });
    }

    @Override
    public void qingChuMessage() {
        // The reply body is not needed, so Object.class is given and only qingChuSuccess is
        // signalled.
        HomeModel.getInstance().qingChuMessage(new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.qingChuSuccess();
            }
        });
    }
}
