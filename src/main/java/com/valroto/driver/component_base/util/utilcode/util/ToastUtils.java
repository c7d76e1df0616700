package com.valroto.driver.component_base.util.utilcode.util;

import android.widget.Toast;

import com.valroto.driver.base.App;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    /** Shows a number, e.g. an error code. */
    public static void showShort(int number) {
        showShort(String.valueOf(number));
    }
}
