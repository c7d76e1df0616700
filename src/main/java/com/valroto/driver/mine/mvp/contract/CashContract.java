/*
 * The five Presenter calls map one to one onto five View callbacks. cash takes the amount as an
 * int, placed between type and number. bindAliInfo is answered with a BindAliInfoBean, while the
 * two bind calls answer with no data.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.mine.bean.BindAliInfoBean;
import com.valroto.driver.mine.bean.CashInfoBean;

/**
 * Withdrawal: cash info, Wx/Ali binding and the withdrawal itself.
 */
public interface CashContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSuccess(CashInfoBean bean);
        void bindWxSuccess();
        void bindAliSuccess();
        void bindAliInfoSuccess(BindAliInfoBean bean);
        void cashSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getData();
        void bindWx(String number, String vx);
        void bindAli(String number);
        void bindAliInfo();
        void cash(String type, int cash, String number);
    }
}
