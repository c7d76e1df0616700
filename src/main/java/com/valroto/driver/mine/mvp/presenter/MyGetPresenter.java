/*
 * Loads one page of MyGetBean data for a given year through MineModel. When isRefresh is true, the
 * SmartRefreshLayout is finished on success and on error. A null layout is acceptable only when
 * isRefresh is false, since the layout is otherwise untouched.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.bean.MyGetBean;
import com.valroto.driver.mine.mvp.contract.MyGetContract;
import com.valroto.driver.mine.mvp.model.MineModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyGetPresenter extends BasePresenter<MyGetContract.View> implements MyGetContract.Presenter {

    @Override
    public void getData(int page, int pageSize, int year, boolean isRefresh, SmartRefreshLayout mSmartRefreshLayout) {
        MineModel.getInstance().myGet(page,pageSize,year, new BaseObserver<BaseResponse, MyGetBean>(mView, MyGetBean.class, false) {
            @Override
            protected void onSuccess(MyGetBean bean) {
                // Here the refresh ends before the view receives the data.
                if (isRefresh) mSmartRefreshLayout.finishRefresh();
                if (mView!=null)mView.getDataSuccess(bean);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isRefresh) mSmartRefreshLayout.finishRefresh();
            }
        });

    }
}
