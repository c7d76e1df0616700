/*
 * Serves the order-list screen: getData passes the filters and paging straight to
 * OrderModel.orderList and hands each successful list to the attached view.
 */
package com.valroto.driver.order.mvp.presenter;

import com.valroto.driver.bean.OrderListBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.network.lm.BaseObserver;
import com.valroto.driver.component_base.network.lm.BaseResponse;
import com.valroto.driver.order.mvp.contract.RecordItemContract;
import com.valroto.driver.order.mvp.model.OrderModel;

import java.util.List;

public class OrderListPresenter extends BasePresenter<RecordItemContract.View> implements RecordItemContract.Presenter {
    @Override
    public void getData(String type, String tag, String key,String startTime,String endTime,String page,String pageSize) {
        // The observer is given mView and false. Inside onSuccess, mView is the presenter's field
        // read when the callback runs, so delivery uses whatever view is set at that moment.
        OrderModel.getInstance().orderList(type, tag, key,startTime,endTime,page,pageSize, new BaseObserver<BaseResponse<List<OrderListBean>>, List<OrderListBean>>(mView,false) {
            @Override
            protected void onSuccess(List<OrderListBean> data) {
                // When no view is set, the list is dropped without error.
                if (mView != null) {
                    mView.getDataSussess(data);
                }
            }

        });
    }
}
