// Plain stand-in for the AMap location SDK's AMapLocationListener (a device service that is not rebuilt).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
