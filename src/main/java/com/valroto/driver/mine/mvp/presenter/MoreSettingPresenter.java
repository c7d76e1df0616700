/*
 * Backs a settings screen with four requests split over two models. MineModel loads and updates
 * setting values, while EntranceModel runs shouFei and zhuXiao. The load and shouFei pass their
 * beans to the view, and zhuXiao reports only completion. upDataMess reports nothing to the view
 * and shows a toast instead.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.bean.SettingMessBean;
import com.valroto.driver.bean.ShouFeiBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.entrance.mvp.model.EntranceModel;
import com.valroto.driver.mine.mvp.contract.MoreSettingContract;
import com.valroto.driver.mine.mvp.model.MineModel;

public class MoreSettingPresenter extends BasePresenter<MoreSettingContract.View> implements MoreSettingContract.Presenter {
    @Override
    public void getData() {
        MineModel.getInstance().settingMess(new BaseObserver<BaseResponse, SettingMessBean>(mView, SettingMessBean.class, false) {
            @Override
            protected void onSuccess(SettingMessBean bean) {
                if (mView != null) mView.getDataSussess(bean);
            }
        });
    }

    @Override
    public void upDataMess(String key, String value) {
        // key and value are forwarded as a pair. On success the view receives no callback, so its
        // displayed value is not refreshed by this method.
        MineModel.getInstance().upDataMess(key, value, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                ToastUtils.showShort("设置成功");

            }
        });
    }

    @Override
    public void shouFei(String id) {
        // A fixed empty string fills the second argument of shouFei; only id comes from the
        // caller.
        EntranceModel.getInstance().shouFei(id, "", new BaseObserver<BaseResponse, ShouFeiBean>(mView, ShouFeiBean.class, false) {
            @Override
            protected void onSuccess(ShouFeiBean bean) {
                if (mView != null) mView.shouFeiSuccess(bean);
            }
        });
    }

    @Override
    public void zhuXiao() {
        EntranceModel.getInstance().zhuXiao(new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.zhuXiaoSuccess();
            }
        });

    }
}
