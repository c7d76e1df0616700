package com.valroto.driver.component_base.util.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valroto.driver.base.App;

/**
 * Reads a named SharedPreferences file.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    /** The stored string, or "" when there is none. */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
