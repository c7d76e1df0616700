// Stand-in for Blankj's RxBus: posts events to the callbacks subscribed for their type, on the main thread.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object[]> subscriptions = new ArrayList<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    public synchronized <T> void subscribe(Object subscriber, Callback<T> callback) {
        Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<?> eventType = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        subscriptions.add(new Object[]{subscriber, eventType, callback});
    }

    /** Only post (not postSticky) is used, so no sticky event is kept: this receives the events posted from now on. */
    public <T> void subscribeSticky(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, callback);
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i)[0] == subscriber) {
                subscriptions.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void post(final Object event) {
        for (final Object[] s : subscriptions) {
            if (((Class<?>) s[1]).isInstance(event)) {
                new Handler(Looper.getMainLooper()).post(() -> ((Callback<Object>) s[2]).onEvent(event));
            }
        }
    }
}
