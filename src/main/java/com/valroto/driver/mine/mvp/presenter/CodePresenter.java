/*
 * Fetches a CodeBean through MineModel.code and passes it to the view's getDataSuccess, skipping
 * the view call when mView is null.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.bean.CodeBean;
import com.valroto.driver.mine.mvp.contract.CodeContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class CodePresenter extends BasePresenter<CodeContract.View> implements CodeContract.Presenter {
    @Override
    public void getData() {
        // BaseObserver is given CodeBean.class alongside the generic type for the reply, and only
        // success is overridden, so errors are left to the base class.
        MineModel.getInstance().code(new BaseObserver<BaseResponse, CodeBean>(mView, CodeBean.class, false) {
            @Override
            protected void onSuccess(CodeBean bean) {
                if (mView != null) mView.getDataSuccess(bean);
            }
        });
    }
}
