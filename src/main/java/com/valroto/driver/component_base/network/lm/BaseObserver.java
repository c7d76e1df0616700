package com.valroto.driver.component_base.network.lm;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives typed reply envelopes (a cached one may come before the network one): on success the
 * data goes to onSuccess; a failed call shows its msg, a failed request a network notice, and both
 * then call onFailed.
 */
public abstract class BaseObserver<T extends BaseResponse<E>, E> implements Observer<T> {

    /** showLoading: no caller asks for a loading dialog (all pass false). */
    public BaseObserver(BaseContract.BaseView view, boolean showLoading) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (response.code == com.valroto.driver.component_base.okgo.BaseResponse.SUCCESS) {
            onSuccess(response.data);
        } else {
            ToastUtils.showShort(response.msg);
            onFailed();
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort("网络请求失败，请稍后重试");
        onFailed();
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(E data);

    protected void onFailed() {
    }
}
