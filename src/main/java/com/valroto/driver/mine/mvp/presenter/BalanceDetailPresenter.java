/*
 * Loads one page of balance detail through MineModel and hands the BalanceDetailBean to the view.
 * When isRefresh is true, the passed SmartRefreshLayout is told to finish refreshing on both
 * success and error, so the refresh indicator stops either way. When isRefresh is false the layout
 * is never touched here, so it may be null in that case.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.mine.bean.BalanceDetailBean;
import com.valroto.driver.mine.mvp.contract.BalanceDetailContract;
import com.valroto.driver.mine.mvp.model.MineModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BalanceDetailPresenter extends BasePresenter<BalanceDetailContract.View> implements BalanceDetailContract.Presenter {

    @Override
    public void getData(int page, int pageSize, boolean isRefresh, SmartRefreshLayout mSmartRefreshLayout) {
        MineModel.getInstance().balanceDetail(page, pageSize, new BaseObserver<BaseResponse, BalanceDetailBean>(mView, BalanceDetailBean.class, false) {
            @Override
            protected void onSuccess(BalanceDetailBean bean) {
                if (mView != null) mView.getDataSuccess(bean);
                if (isRefresh) mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs before the refresh is ended.
                super.onError(e);
                if (isRefresh) mSmartRefreshLayout.finishRefresh();
            }
        });
    }
}
