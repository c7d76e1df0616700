/*
 * deposit takes the amount as an int. depositSuccess receives the PayResultBean with the order and
 * its status.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.mine.bean.PayResultBean;

/**
 * Paying the driver's deposit.
 */
public interface DepositContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void depositSuccess(PayResultBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void deposit(int money);
    }
}
