/*
 * Fetches a MyCarBean through MineModel.myCarMess and forwards it to the view's getDataSussess,
 * skipping the call when mView is null.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.bean.MyCarBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.mvp.contract.MyCarContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class MyCarPresenter extends BasePresenter<MyCarContract.View> implements MyCarContract.Presenter {
    @Override
    public void getData() {
        // No error handler is overridden, so failures never reach the view from this class.
        MineModel.getInstance().myCarMess(new BaseObserver<BaseResponse, MyCarBean>(mView, MyCarBean.class, false) {
            @Override
            protected void onSuccess(MyCarBean bean) {
                if (mView != null) mView.getDataSussess(bean);
            }
        });
    }
}
