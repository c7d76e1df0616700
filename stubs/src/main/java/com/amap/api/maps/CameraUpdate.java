// Plain stand-in for the AMap SDK's CameraUpdate (a renderer that is not rebuilt): a position, or bounds whose centre it moves to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /** The camera after this update: the given position, or the current one moved to the bounds' centre. */
    CameraPosition apply(CameraPosition current) {
        if (bounds == null) {
            return position;
        }
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition(center, current.zoom, current.tilt, current.bearing);
    }
}
