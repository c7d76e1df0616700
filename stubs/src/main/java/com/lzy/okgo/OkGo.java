// Stand-in for OkGo 3's OkGo: entry point holding the app context, the OkHttp client and the body cache.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final OkHttpClient client = new OkHttpClient();
    private Application context;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cached body text under key, kept in SharedPreferences; null when none or before init. */
    public String getCache(String key) {
        return context == null ? null : prefs().getString(key, null);
    }

    public void putCache(String key, String body) {
        if (context != null) {
            prefs().edit().putString(key, body).apply();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }
}
