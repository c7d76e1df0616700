/*
 * Answers package questions through the application's PackageManager, turning a missing package
 * into a plain result instead of an exception.
 */
package com.valroto.driver.component_base.util.utilcode.util;

import android.content.pm.PackageManager;

import com.valroto.driver.base.App;

/**
 * Facts about this app and the installed ones.
 */
public class AppUtils {

    public static String getAppVersionName() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package is not found; callers then get an empty
            // string.
            return "";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            // Flags 0 is enough here: only whether the lookup succeeds matters, not the info it
            // returns.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
