// Stand-in for OkGo 3's Response: a converted body or the failure, with the raw OkHttp response.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable throwable;
    private final boolean fromCache;
    private final okhttp3.Response rawResponse;

    public Response(T body, Throwable throwable, boolean fromCache, okhttp3.Response rawResponse) {
        this.body = body;
        this.throwable = throwable;
        this.fromCache = fromCache;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }
}
