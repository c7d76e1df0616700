/*
 * Saves a bank card through one MineModel call that handles both adding and editing, and
 * separately fetches the bank list. After a save succeeds, the presenter picks the toast text from
 * bank_card_id and then notifies the view. The bank list reply goes straight to bankListSuccess.
 */
package com.valroto.driver.mine.mvp.presenter;

import android.text.TextUtils;

import com.valroto.driver.bean.BankListBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.mine.mvp.contract.EditBankCardContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class EditBankCardPresenter extends BasePresenter<EditBankCardContract.View> implements EditBankCardContract.Presenter {
    @Override
    public void addOrEditBankCard(String bank_card_id, String bank_mark, String bank_name, String bank_card_no, String bank_card_name) {
        MineModel.getInstance().addOrEditBankCard(bank_card_id, bank_mark, bank_name, bank_card_no, bank_card_name, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                // TextUtils.isEmpty treats null and "" alike, so an id of "7" gives the edit
                // message, while null or "" gives the add message.
                if (!TextUtils.isEmpty(bank_card_id)) {
                    ToastUtils.showShort("银行卡编辑成功");
                }else {
                    ToastUtils.showShort("银行卡添加成功");
                }
                // The toast is shown even when mView is null; only the view callback is skipped.
                if (mView!=null)mView.addOrEditBankCardSuccess();

            }
        });
    }

    @Override
    public void getBankList() {
        MineModel.getInstance().getBankList(new BaseObserver<BaseResponse, BankListBean>(mView, BankListBean.class, false) {
            @Override
            protected void onSuccess(BankListBean bean) {
                if (mView!=null)mView.bankListSuccess(bean);
            }
        });
    }
}
