/*
 * Drives three MineModel requests for the mine fragment: profile data as a MineBean, share info as
 * an InviteFriendBean, and the scanJieDan request for an orderSn as an OrderSnBean. Each one binds
 * a BaseObserver to mView and forwards the parsed bean to its own view callback after a null check
 * on mView. The methods are independent and hold no state between calls.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.bean.MineBean;
import com.valroto.driver.bean.OrderSnBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.bean.InviteFriendBean;
import com.valroto.driver.mine.mvp.contract.MineContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class MineFragmentPresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {


    @Override
    public void getData() {
        MineModel.getInstance().mineMess(new BaseObserver<BaseResponse, MineBean>(mView, MineBean.class, false) {
            @Override
            protected void onSuccess(MineBean bean) {
                if (mView != null) mView.getDataSuccess(bean);
            }
        });
    }

    @Override
    public void getShare(String type) {
        // type is forwarded unchanged, and the InviteFriendBean reply goes to
        // getShareSuccess.
        MineModel.getInstance().shareInfo(type, new BaseObserver<BaseResponse, InviteFriendBean>(mView, InviteFriendBean.class, false) {
            @Override
            protected void onSuccess(InviteFriendBean bean) {
                if (mView != null) mView.getShareSuccess(bean);
            }
        });
    }

    @Override
    public void driverJieDan(String orderSn, String type) {
        // orderSn and type go to scanJieDan in that order. The OrderSnBean reply is
        // handed to jieDanSuccess.
        MineModel.getInstance().scanJieDan(orderSn, type, new BaseObserver<BaseResponse, OrderSnBean>(mView, OrderSnBean.class, false) {
            @Override
            protected void onSuccess(OrderSnBean bean) {
                // No error path is overridden, so a failed request leaves the view uncalled from
                // this class.
                if (mView != null) mView.jieDanSuccess(bean);
            }
        });
    }
}
