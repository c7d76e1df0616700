/*
 * Declares two requests: getData, answered by getDataSuccess with a HomeMessageBean, and
 * qingChuMessage, answered by qingChuSuccess with no data.
 */
package com.valroto.driver.home.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.home.bean.HomeMessageBean;

public interface MessageHomeContract extends BaseContract {
    interface View extends BaseContract.BaseView{
        void getDataSuccess(HomeMessageBean bean);
        void qingChuSuccess();
    }
    interface Presenter extends BasePresenter<View> {
        void getData();
        void qingChuMessage();
    }
}
