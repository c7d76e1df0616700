// Plain stand-in for the AMap location SDK's AMapLocationClient (a device service that is not rebuilt): fixes come
// from Android's LocationManager (network provider in battery-saving mode, GPS for device-only, both otherwise).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(new AMapLocation(fix));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    /** Answers at once with the newest known fix (or an error when there is none), then with every new fix. */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        AMapLocationClientOption.AMapLocationMode mode = option.locationMode;
        String[] providers = mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? new String[]{LocationManager.NETWORK_PROVIDER}
                : mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                ? new String[]{LocationManager.GPS_PROVIDER}
                : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        Location newest = null;
        int error = AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP;
        try {
            for (String provider : providers) {
                if (!manager.getAllProviders().contains(provider)) {
                    continue;
                }
                // Fixes come straight from Android's LocationManager at the option's interval,
                // with no distance filter, instead of through the AMap SDK's own positioning.
                manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                // The cached answer is the newest last-known fix among the chosen providers, not a
                // fix from the SDK's own location cache.
                Location last = option.cacheEnable ? manager.getLastKnownLocation(provider) : null;
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            error = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            newest = null;
        }
        AMapLocation first = newest != null ? new AMapLocation(newest) : new AMapLocation(error);
        handler.post(() -> deliver(first));
    }

    private void deliver(AMapLocation location) {
        if (!started || listener == null) {
            return;
        }
        listener.onLocationChanged(location);
        if (option.onceLocation) {
            stopLocation();
        }
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
