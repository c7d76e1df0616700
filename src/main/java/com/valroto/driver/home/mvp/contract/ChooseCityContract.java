/*
 * Defines two request flows. getData answers through getDataSussess with a CityBean. getCityCode,
 * given longitude and latitude as strings, answers through getCityCodeSuccess, or through
 * getCityCodeError when the request fails.
 */
package com.valroto.driver.home.mvp.contract;

import com.valroto.driver.bean.CityCodeBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.home.bean.CityBean;

public interface ChooseCityContract extends BaseContract {
    interface View extends BaseContract.BaseView{

        void getDataSussess(CityBean bean);

        void getCityCodeSuccess(CityCodeBean bean);

        void getCityCodeError();
    }
    interface Presenter extends BasePresenter<View> {
        void getData();
        void getCityCode(String longitude,String latitude);
    }
}
