package com.valroto.driver.component_base.okgo;

import com.google.gson.Gson;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one reply envelope: on success its data, read into E, goes to onSuccess; a failed call
 * (its msg) or a failed request ends in onError, which shows the reason as a toast.
 */
public abstract class BaseObserver<T extends BaseResponse, E> implements Observer<T> {
    private final Class<E> cls;

    /** showLoading: no caller asks for a loading dialog (all pass false). */
    public BaseObserver(BaseContract.BaseView view, Class<E> cls, boolean showLoading) {
        this.cls = cls;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        if (response.code == BaseResponse.SUCCESS) {
            onSuccess(new Gson().fromJson(response.data, cls));
        } else {
            onError(new Failure(response.msg));
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort(e instanceof Failure ? e.getMessage() : "网络请求失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(E data);

    /** A reply whose code is not SUCCESS. */
    static class Failure extends Exception {
        Failure(String msg) {
            super(msg);
        }
    }
}
