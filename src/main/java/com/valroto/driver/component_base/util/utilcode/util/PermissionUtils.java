/*
 * Checks runtime permissions against the application context.
 */
package com.valroto.driver.component_base.util.utilcode.util;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.valroto.driver.base.App;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

    /** True when every given permission is granted. */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; with no permissions passed the loop never
            // runs and the result is true.
            if (ContextCompat.checkSelfPermission(App.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
