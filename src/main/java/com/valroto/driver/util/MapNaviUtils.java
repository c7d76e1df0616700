/*
 * Checks through PackageManager whether each map app is installed, and starts an ACTION_VIEW
 * intent on a deep-link URI tied to that app's package. Callers check the matching installed
 * method first; when the package is missing, startActivity throws ActivityNotFoundException.
 */
package com.valroto.driver.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valroto.driver.base.App;

/**
 * Finds the installed Baidu and Amap apps and opens their driving navigation. An origin of 0, 0 lets
 * the map app start from the current position.
 */
public class MapNaviUtils {
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // Flags 0 is enough, since only the absence of NameNotFoundException matters.
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        // For example, slat 30.1, slon 120.2 and name "A" give "origin=name:A|latlng:30.1,120.2&".
        // Names are URI-encoded so that a "|" or "&" in them cannot split the parameters.
        String origin = slat == 0 && slon == 0 ? ""
                : "origin=name:" + Uri.encode(sname) + "|latlng:" + slat + "," + slon + "&";
        // coord_type gcj02 tells the app the coordinates are in GCJ-02.
        open(context, BAIDU_PACKAGE, "baidumap://map/direction?" + origin + "destination=name:" + Uri.encode(dname)
                + "|latlng:" + dlat + "," + dlon + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname,
                                     double dlat, double dlon, String dname) {
        // The origin starts with "&" because it follows sourceApplication.
        String origin = slat == 0 && slon == 0 ? ""
                : "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname);
        open(context, GAODE_PACKAGE, "amapuri://route/plan/?sourceApplication=" + context.getPackageName() + origin
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&t=0");
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage limits the intent to that one app, so no chooser appears.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
