// Plain stand-in for the AMap SDK's CameraUpdate (a renderer that is not rebuilt): a position, or bounds to fit.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera this update gives on a map view of the given size (Web Mercator, 256 px tiles). */
    CameraPosition apply(int width, int height) {
        if (bounds == null) {
            return position;
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        double fx = (ne.longitude - sw.longitude) / 360;
        double fy = (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
        double scale = Math.min(Math.max(1, width - 2 * padding) / fx, Math.max(1, height - 2 * padding) / fy);
        double zoom = Math.log(scale / 256) / Math.log(2);
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        return new CameraPosition(center, (float) Math.max(3, Math.min(20, zoom)), 0, 0);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
