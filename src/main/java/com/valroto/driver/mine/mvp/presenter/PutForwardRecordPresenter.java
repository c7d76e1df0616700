/*
 * Loads one page of PutForwardRecordListEntity items through MineModel.putforwardRecord and passes
 * the list to getListSuccess. A refresh load finishes the given layout both on success and in
 * onFailed. A non-refresh load leaves the layout alone, so the layout may be null then.
 */
package com.valroto.driver.mine.mvp.presenter;

import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.network.lm.BaseObserver;
import com.valroto.driver.component_base.network.lm.BaseResponse;
import com.valroto.driver.mine.bean.PutForwardRecordListEntity;
import com.valroto.driver.mine.mvp.contract.PutForwardRecordListContract;
import com.valroto.driver.mine.mvp.model.MineModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class PutForwardRecordPresenter extends BasePresenter<PutForwardRecordListContract.View> implements PutForwardRecordListContract.Presenter {
    @Override
    public void getList(int page, int pageSize, boolean isRefresh, SmartRefreshLayout layout) {
        MineModel.getInstance().putforwardRecord(page, pageSize, new BaseObserver<BaseResponse<List<PutForwardRecordListEntity>>, List<PutForwardRecordListEntity>>(mView, false) {
            @Override
            protected void onSuccess(List<PutForwardRecordListEntity> data) {
                if (mView != null) mView.getListSuccess(data);
                if (isRefresh) layout.finishRefresh();
            }

            @Override
            protected void onFailed() {
                super.onFailed();
                if (isRefresh) layout.finishRefresh();
            }
        });
    }
}
