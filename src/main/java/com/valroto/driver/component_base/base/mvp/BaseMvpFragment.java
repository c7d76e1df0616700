/*
 * Gives a fragment a presenter for its whole life: onCreate builds it with createPresenter and
 * attaches the view from createView, and onDestroy detaches it. Here the subclass must supply the
 * view itself.
 */
package com.valroto.driver.component_base.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valroto.driver.component_base.base.mvc.BaseMvcFragment;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * Base fragment with a presenter: created and attached in onCreate, detached in onDestroy.
 */
public abstract class BaseMvpFragment<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>>
        extends BaseMvcFragment {
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so code in the base fragment's onCreate still sees mPresenter
        // as null.
        mPresenter = createPresenter();
        mPresenter.attachView(createView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public P getPresenter() {
        return mPresenter;
    }

    public abstract P createPresenter();

    public abstract V createView();
}
