// Plain stand-in for the AMap location SDK's AMapLocation (a device service that is not rebuilt): an Android
// fix, its address fields read from the fix's extras, or an error code when there is no fix.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return extra("city");
    }

    public String getPoiName() {
        return extra("poiname");
    }

    private String extra(String key) {
        Bundle extras = getExtras();
        String value = extras == null ? null : extras.getString(key);
        return value == null ? "" : value;
    }
}
