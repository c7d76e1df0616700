/*
 * Fetches one page of notices through MineModel and gives it to the view. For a refresh, the
 * layout's refresh is ended both on success and on error, so the pull indicator stops either way.
 * For load-more the layout is left to the caller.
 */
package com.valroto.driver.home.mvp.presenter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valroto.driver.bean.MessageBean;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.home.mvp.contract.MessageContract;
import com.valroto.driver.mine.mvp.model.MineModel;

/**
 * Loads one page of notices; a refresh (not load-more) also ends the layout's refresh.
 */
public class MessagePresenter extends BasePresenter<MessageContract.View> implements MessageContract.Presenter {
    @Override
    public void getData(final int page, final int limit, final boolean loadMore, SmartRefreshLayout refreshlayout) {
        MineModel.getInstance().messageList(page, limit, new BaseObserver<BaseResponse, MessageBean>(mView, MessageBean.class, false) {
            @Override
            protected void onSuccess(MessageBean bean) {
                if (mView != null) mView.getDataSussess(bean);
                // Runs even when mView is null, because the layout reference is held by this
                // observer, not by the view.
                if (!loadMore) refreshlayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // BaseObserver's own error handling runs first, then the refresh is ended.
                super.onError(e);
                if (!loadMore) refreshlayout.finishRefresh();
            }
        });
    }
}
