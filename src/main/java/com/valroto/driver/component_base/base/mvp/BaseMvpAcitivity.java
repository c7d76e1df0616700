package com.valroto.driver.component_base.base.mvp;

import android.os.Bundle;

import com.valroto.driver.component_base.base.mvc.BaseMvcAcitivity;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;

/**
 * Base screen with a presenter: created and attached to the view before the screen is set up,
 * detached when it is destroyed.
 */
public abstract class BaseMvpAcitivity<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>>
        extends BaseMvcAcitivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView(createView());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public P getPresenter() {
        return mPresenter;
    }

    public abstract P createPresenter();

    /** The view the presenter talks to: this screen, which implements V. */
    @SuppressWarnings("unchecked")
    public V createView() {
        return (V) this;
    }
}
