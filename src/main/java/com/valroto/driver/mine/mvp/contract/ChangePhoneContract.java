package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * Phone change: request a code, then submit the new phone with it.
 */
public interface ChangePhoneContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void updataSussess();
        void codeSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void updata(String phone, String code);
        void getCode(String phone, int type);
    }
}
