// Stand-in for OkGo 3's okrx2 ObservableBody: the request as an Observable of its bodies (cached one first if the mode asks).
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @SuppressWarnings("unchecked")
    @Override
    public Observable<T> adapt(final Request<T, ?> request) {
        final Converter<T> conv = request.getConverter() != null ? request.getConverter()
                : raw -> (T) raw.body().string();
        return Observable.create(emitter -> {
            Response<T> cached = request.fromCache(conv);
            if (cached != null) {
                emitter.onNext(cached.body());
            }
            Response<T> response = request.fromNetwork(conv);
            if (response.isSuccessful()) {
                emitter.onNext(response.body());
                emitter.onComplete();
            } else {
                emitter.tryOnError(response.getException());
            }
        });
    }
}
