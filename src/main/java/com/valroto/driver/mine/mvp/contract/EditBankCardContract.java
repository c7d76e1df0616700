/*
 * getBankList is answered by bankListSuccess with a BankListBean. addOrEditBankCard passes five
 * strings, id first, and its success callback carries no data.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.bean.BankListBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * One request adds (empty id) or edits a bank card.
 */
public interface EditBankCardContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void addOrEditBankCardSuccess();
        void bankListSuccess(BankListBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void addOrEditBankCard(String bank_card_id, String bank_mark, String bank_name, String bank_card_no, String bank_card_name);
        void getBankList();
    }
}
