/*
 * Each of the three Presenter calls has its own View callback: getData yields a MineBean,
 * getShare(type) an InviteFriendBean, and driverJieDan(orderSn, type) an OrderSnBean.
 */
package com.valroto.driver.mine.mvp.contract;

import com.valroto.driver.bean.MineBean;
import com.valroto.driver.bean.OrderSnBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.mine.bean.InviteFriendBean;

/**
 * The mine tab: profile, share poster and taking an order by scan.
 */
public interface MineContract extends BaseContract {
    interface View extends BaseContract.BaseView {
        void getDataSuccess(MineBean bean);
        void getShareSuccess(InviteFriendBean bean);
        void jieDanSuccess(OrderSnBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void getData();
        void getShare(String type);
        void driverJieDan(String orderSn, String type);
    }
}
