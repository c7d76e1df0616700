/*
 * Each Presenter action pairs with one View callback. getBankListData pairs with
 * getBankListDataSuccess, and edit, add and delete each have their own success call. edit takes
 * the card id first; add takes no id.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.bean.BankListBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * Bank card add, edit and delete, and the bank list to choose from.
 */
public interface AddCardContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getBankListDataSuccess(BankListBean bean);
        void editSuccess();
        void addSuccess();
        void deleteSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getBankListData();
        void edit(String id, String bankName, String cardNumber, String userName);
        void add(String bankName, String cardNumber, String userName);
        void delete(String id);
    }
}
