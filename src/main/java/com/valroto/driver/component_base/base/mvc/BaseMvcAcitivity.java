/*
 * Subclasses supply only a layout id and two hooks. onCreate calls the hooks after views are bound
 * and router extras are injected, so the hooks can use both. The exit subscription lives from
 * onCreate until onDestroy. While it lives, a posted exit event with exit set closes every open
 * screen built on this class.
 */
package com.valroto.driver.component_base.base.mvc;

import butterknife.ButterKnife;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.component_base.event.Event;
import com.valroto.driver.component_base.rx.RxBus;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * Base screen: sets the layout from getContentId, binds views, injects router extras, then runs
 * initWidget and processLogic. Finishes when an ExitEvent is posted.
 */
public abstract class BaseMvcAcitivity extends AppCompatActivity implements BaseContract.BaseView {
    protected Activity mActivity;
    private Disposable exitSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getContentId());
        // Must follow setContentView, since binding looks views up in the layout just set.
        ButterKnife.bind(this);
        // Fills annotated fields from the launch extras before initWidget reads them.
        ARouter.getInstance().inject(this);
        exitSubscription = RxBus.getInstance().toObservable(Event.ExitEvent.class)
                .subscribe(event -> {
                    if (event.exit) {
                        finish();
                    }
                });
        initWidget();
        processLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the exit subscription so a destroyed screen no longer receives exit events.
        exitSubscription.dispose();
    }

    public Context getContext() {
        return this;
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public abstract int getContentId();

    protected abstract void initWidget();

    protected abstract void processLogic();
}
