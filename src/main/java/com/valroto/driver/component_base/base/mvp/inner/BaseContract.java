package com.valroto.driver.component_base.base.mvp.inner;

/**
 * The roots every screen contract extends: a view, and a presenter attached to one view.
 */
public interface BaseContract {
    interface BaseView {
    }

    interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();
    }
}
