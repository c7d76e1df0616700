package com.valroto.driver.component_base.base.mvp;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * Holds the attached view in mView; it is null once the view is detached, so late replies check it.
 */
public class BasePresenter<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
