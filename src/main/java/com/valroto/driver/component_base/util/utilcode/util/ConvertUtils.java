/*
 * Converts dp to pixels with the system display density.
 */
package com.valroto.driver.component_base.util.utilcode.util;

import android.content.res.Resources;

/**
 * Unit conversions.
 */
public class ConvertUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5, then
        // 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
