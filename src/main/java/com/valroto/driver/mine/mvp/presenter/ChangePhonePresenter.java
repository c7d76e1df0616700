/*
 * Sends the phone-change request through MineModel and the verification-code request through
 * EntranceModel. Each success is reported to the view with no payload. The two calls are
 * independent here, and nothing in this class requires getCode to run before updata.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.entrance.mvp.model.EntranceModel;
import com.valroto.driver.mine.mvp.contract.ChangePhoneContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneContract.View> implements ChangePhoneContract.Presenter {

    @Override
    public void updata(String phone, String code) {
        MineModel.getInstance().updataPhone(phone, code, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.updataSussess();
            }
        });
    }

    @Override
    public void getCode(String phone, int type) {
        // type is forwarded unchanged to sendCode alongside the phone.
        EntranceModel.getInstance().sendCode(phone, type, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.codeSuccess();
            }
        });

    }
}
