package com.valroto.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valroto.driver.base.App;

/**
 * String values kept in the app's SharedPreferences file "share_data"; a null value removes the key.
 */
public class SharePreferencesUtils {

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
        } else {
            prefs().edit().putString(key, value).apply();
        }
    }

    public static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
