/*
 * Fetches one notice by id through the MineModel singleton and hands the MessageInfoBean to the
 * view's getDataSussess.
 */
package com.valroto.driver.home.mvp.presenter;

import com.valroto.driver.bean.MessageInfoBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.home.mvp.contract.MessageInfoContract;
import com.valroto.driver.mine.mvp.model.MineModel;

/**
 * Loads one notice (the server marks it read) for the detail screen.
 */
public class MessageInfoPresenter extends BasePresenter<MessageInfoContract.View> implements MessageInfoContract.Presenter {
    @Override
    public void getData(String message_id) {
        // message_id is passed on unchanged, null included.
        MineModel.getInstance().messageInfo(message_id, new BaseObserver<BaseResponse, MessageInfoBean>(mView, MessageInfoBean.class, false) {
            @Override
            protected void onSuccess(MessageInfoBean bean) {
                // Skipped when the view was detached while the request was running.
                if (mView != null) mView.getDataSussess(bean);
            }
        });
    }
}
