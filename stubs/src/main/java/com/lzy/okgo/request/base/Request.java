// Stand-in for OkGo 3's Request: posts the body with OkHttp, keeps the body cache and runs the converter.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    protected final String url;
    protected String content = "";
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Without a key, every request to this URL shares one cache entry. */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** Runs on an OkHttp worker: cached body first (if the mode asks), then the network one; callbacks on the main thread. */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Converter<T> conv = converter != null ? converter : callback;
        main.post(() -> callback.onStart(this));
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(() -> {
            final Response<T> cached = fromCache(conv);
            if (cached != null) {
                main.post(() -> callback.onCacheSuccess(cached));
            }
            final Response<T> response = fromNetwork(conv);
            main.post(() -> {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            });
        });
    }

    /** The cached body converted, for FIRST_CACHE_THEN_REQUEST; null when there is none or it no longer converts. */
    public Response<T> fromCache(Converter<T> conv) {
        String text = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST ? OkGo.getInstance().getCache(cacheKey()) : null;
        if (text == null) {
            return null;
        }
        okhttp3.Response raw = new okhttp3.Response.Builder().request(build()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create(JSON, text)).build();
        try {
            return new Response<>(conv.convertResponse(raw), null, true, raw);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Posts on the calling thread; a body that converts is cached when the mode asks. Never throws. */
    public Response<T> fromNetwork(Converter<T> conv) {
        okhttp3.Response raw = null;
        try {
            raw = OkGo.getInstance().getOkHttpClient().newCall(build()).execute();
            String text = raw.body().string();
            raw = raw.newBuilder().body(ResponseBody.create(raw.body().contentType(), text)).build();
            if (!raw.isSuccessful()) {
                throw new IOException("HTTP " + raw.code() + " " + raw.message());
            }
            T body = conv.convertResponse(raw);
            if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                OkGo.getInstance().putCache(cacheKey(), text);
            }
            return new Response<>(body, null, false, raw);
        } catch (Throwable e) {
            return new Response<>(null, e, false, raw);
        }
    }

    private okhttp3.Request build() {
        return new okhttp3.Request.Builder().url(url).post(RequestBody.create(JSON, content)).build();
    }

    private String cacheKey() {
        return cacheKey != null ? cacheKey : url;
    }
}
