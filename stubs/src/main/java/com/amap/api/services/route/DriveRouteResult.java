// Plain stand-in for the AMap search SDK's DriveRouteResult (an outside service that is not rebuilt).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class DriveRouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<DrivePath> paths;

    DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, DrivePath path) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = Collections.singletonList(path);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    /** Yuan: a 13 yuan start fare covering 3 km, then 2.3 yuan a kilometre. */
    public float getTaxiCost() {
        return 13 + Math.max(0, paths.get(0).getDistance() / 1000 - 3) * 2.3f;
    }
}
