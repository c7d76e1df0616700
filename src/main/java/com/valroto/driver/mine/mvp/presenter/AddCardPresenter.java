/*
 * Sends bank-list requests and bank-card add, edit and delete requests through the MineModel
 * singleton, and reports each result to the attached AddCardContract.View. Every method builds a
 * BaseObserver bound to mView, and its onSuccess forwards to one view callback. The three card
 * operations type the reply as Object, so they report only that the request completed. Each
 * callback checks mView for null and skips the view call when it is null.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.bean.BankListBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.mvp.contract.AddCardContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class AddCardPresenter extends BasePresenter<AddCardContract.View> implements AddCardContract.Presenter {
    @Override
    public void getBankListData() {
        MineModel.getInstance().getBankList(new BaseObserver<BaseResponse, BankListBean>(mView, BankListBean.class, false) {
            @Override
            protected void onSuccess(BankListBean bean) {
                if (mView != null) mView.getBankListDataSuccess(bean);
            }
        });
    }

    @Override
    public void edit(String id, String bankName, String cardNumber, String userName) {
        // edit forwards the id first, then the same three fields that add sends, in the same
        // order.
        MineModel.getInstance().editCard(id, bankName, cardNumber, userName, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.editSuccess();
            }
        });
    }

    @Override
    public void add(String bankName, String cardNumber, String userName) {
        MineModel.getInstance().addCard(bankName, cardNumber, userName, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.addSuccess();
            }
        });
    }

    @Override
    public void delete(String id) {
        // delete sends only the id, and the view learns of completion through deleteSuccess with
        // no payload.
        MineModel.getInstance().deleteCard(id, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.deleteSuccess();
            }
        });
    }
}
