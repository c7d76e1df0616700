/*
 * Declares one request keyed by message_id and the view callback that receives the resulting
 * MessageInfoBean on success.
 */
package com.valroto.driver.home.mvp.contract;

import com.valroto.driver.bean.MessageInfoBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

public interface MessageInfoContract extends BaseContract {
    interface View extends BaseContract.BaseView{
        void getDataSussess(MessageInfoBean bean);
    }
    interface Presenter extends BasePresenter<View> {
        void getData(String message_id);
    }
}
