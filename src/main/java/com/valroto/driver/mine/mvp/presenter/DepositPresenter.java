/*
 * Submits a deposit through MineModel and returns the payment result to DepositContract.View. The
 * single method keeps no state, and a null mView suppresses the callback.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.bean.PayResultBean;
import com.valroto.driver.mine.mvp.contract.DepositContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class DepositPresenter extends BasePresenter<DepositContract.View> implements DepositContract.Presenter {

    @Override
    public void deposit(int money) {
        // money is sent as an int unchanged. The PayResultBean reply is passed to depositSuccess
        // as is.
        MineModel.getInstance().deposit(money, new BaseObserver<BaseResponse, PayResultBean>(mView, PayResultBean.class, false) {
            @Override
            protected void onSuccess(PayResultBean bean) {
                // A failed request never reaches depositSuccess, because only onSuccess is
                // overridden and errors are left to BaseObserver's own handling.
                if (mView != null) mView.depositSuccess(bean);
            }
        });
    }
}
