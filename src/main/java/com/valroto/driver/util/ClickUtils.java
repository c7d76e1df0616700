package com.valroto.driver.util;

import android.os.SystemClock;

/**
 * Click debounce shared by all buttons.
 */
public class ClickUtils {

    private static final long MIN_DELAY = 1000;
    private static long lastClickTime = -MIN_DELAY;

    /**
     * True when the click may go ahead: at least one second has passed since the last accepted
     * click. A repeated tap within that second returns false.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_DELAY) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
