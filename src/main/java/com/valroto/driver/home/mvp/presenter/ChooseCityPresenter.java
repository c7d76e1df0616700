/*
 * Connects ChooseCityContract.View to HomeModel: getData requests the city list and getCityCode
 * resolves coordinates. Each request goes through a BaseObserver built with the current mView, and
 * results reach the view only while mView is non-null.
 */
package com.valroto.driver.home.mvp.presenter;

import com.valroto.driver.bean.CityCodeBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.home.bean.CityBean;
import com.valroto.driver.home.mvp.contract.ChooseCityContract;
import com.valroto.driver.home.mvp.model.HomeModel;

public class ChooseCityPresenter extends BasePresenter<ChooseCityContract.View> implements ChooseCityContract.Presenter {
    @Override
    public void getData() {
        HomeModel.getInstance().cityList(new BaseObserver<BaseResponse,CityBean>(mView, CityBean.class,false) {
            @Override
            protected void onSuccess(CityBean bean) {
                if (mView != null){
                    mView.getDataSussess(bean);
                }
            }
        });
    }

    @Override
    public void getCityCode(String longitude, String latitude) {
        HomeModel.getInstance().cityCode(longitude, latitude, new BaseObserver<BaseResponse, CityCodeBean>(mView, CityCodeBean.class, false) {
            @Override
            protected void onSuccess(CityCodeBean bean) {
                if (mView !=null){
                    mView.getCityCodeSuccess(bean);
                }
            }

            // Only the coordinate lookup overrides onError, so the view hears about a failure here
            // but not for the city list.
            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so the base observer's own error handling still
                // happens before the view's getCityCodeError.
                super.onError(e);

                if (mView !=null){
                    mView.getCityCodeError();
                }
            }
        });
    }
}
