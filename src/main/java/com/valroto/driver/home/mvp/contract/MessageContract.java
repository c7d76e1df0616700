/*
 * Declares one paged message request whose presenter also receives the loadMore flag and the
 * SmartRefreshLayout. It has a single view callback for the loaded MessageBean.
 */
package com.valroto.driver.home.mvp.contract;

import com.valroto.driver.bean.MessageBean;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface MessageContract extends BaseContract {
    interface View extends BaseContract.BaseView{

        void getDataSussess(MessageBean bean);
    }
    interface Presenter extends BasePresenter<View> {
        void getData(final int page, final int limit, final boolean loadMore, SmartRefreshLayout refreshlayout);
    }
}
