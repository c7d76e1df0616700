/*
 * Issues the MineModel requests behind a cash screen and passes each reply to a matching view
 * callback. Two of the calls load data beans for the view. The other three send binding or submit
 * requests whose Object replies are reported only as completion. The methods share no state, and
 * nothing here requires them to be called in any order.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.bean.BindAliInfoBean;
import com.valroto.driver.mine.bean.CashInfoBean;
import com.valroto.driver.mine.mvp.contract.CashContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class CashPresenter extends BasePresenter<CashContract.View> implements CashContract.Presenter {
    @Override
    public void getData() {
        MineModel.getInstance().putForward(new BaseObserver<BaseResponse, CashInfoBean>(mView, CashInfoBean.class, false) {
            @Override
            protected void onSuccess(CashInfoBean bean) {
                if (mView != null) mView.getDataSuccess(bean);
            }
        });
    }

    @Override
    public void bindWx(String number, String vx) {
        MineModel.getInstance().bindWx(number, vx, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.bindWxSuccess();
            }
        });
    }

    @Override
    public void bindAli(String number) {
        MineModel.getInstance().bindAli(number, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.bindAliSuccess();
            }
        });
    }

    @Override
    public void bindAliInfo() {
        // The model method is named bingAliInfo, and the presenter exposes it as bindAliInfo.
        MineModel.getInstance().bingAliInfo(new BaseObserver<BaseResponse, BindAliInfoBean>(mView, BindAliInfoBean.class, false) {
            @Override
            protected void onSuccess(BindAliInfoBean bean) {
                if (mView != null) mView.bindAliInfoSuccess(bean);
            }
        });
    }

    @Override
    public void cash(String type, int cash, String number) {
        // putForwardSubmit takes number before cash, so the arguments are reordered: cash("1",
        // 100, "x") becomes putForwardSubmit("1", "x", 100).
        MineModel.getInstance().putForwardSubmit(type, number, cash, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.cashSuccess();
            }
        });
    }
}
