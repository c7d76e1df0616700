/*
 * upDataMess writes one setting as a key and value string pair and has no View callback of its
 * own. shouFei(id) answers with a ShouFeiBean, and zhuXiao with a bare success.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.bean.SettingMessBean;
import com.valroto.driver.bean.ShouFeiBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * Settings: read and write settings, fee standard, account cancellation.
 */
public interface MoreSettingContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSussess(SettingMessBean bean);
        void shouFeiSuccess(ShouFeiBean bean);
        void zhuXiaoSuccess();
    }

    interface Presenter extends BasePresenter<View> {
        void getData();
        void upDataMess(String key, String value);
        void shouFei(String id);
        void zhuXiao();
    }
}
