/*
 * Declares the pair used for a paged, filtered order list: the presenter fetches with string
 * filters, a time range and page values, and the view receives the list.
 */
package com.valroto.driver.order.mvp.contract;

import com.valroto.driver.bean.OrderListBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

import java.util.List;

public interface RecordItemContract extends BaseContract {


    interface Presenter extends BaseContract.BasePresenter<RecordItemContract.View> {
        void getData(String type, String tag, String address, String startTime, String endTime, String page, String pageSize);
    }


    interface View extends BaseContract.BaseView {
        /**
         * Called once per successful fetch with the list from that response.
         */
        void getDataSussess(List<OrderListBean> data);

    }
}
