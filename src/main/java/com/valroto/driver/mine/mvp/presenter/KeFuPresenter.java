/*
 * Loads a KeFuBean through MineModel.keFu and forwards it to the view's getDataSussess callback,
 * with no other state or request involved.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.bean.KeFuBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.mvp.contract.KeFuContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class KeFuPresenter extends BasePresenter<KeFuContract.View> implements KeFuContract.Presenter {
    @Override
    public void getData() {
        // Only success is handled here, so errors fall to BaseObserver.
        MineModel.getInstance().keFu(new BaseObserver<BaseResponse, KeFuBean>(mView, KeFuBean.class, false) {
            @Override
            protected void onSuccess(KeFuBean bean) {
                if (mView != null) mView.getDataSussess(bean);
            }
        });
    }
}
