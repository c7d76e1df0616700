// Plain stand-in for the AMap track SDK's DistanceResponse (a server that is not rebuilt).
package com.amap.api.track.query.model;

public class DistanceResponse extends BaseResponse {
    private final double distance;

    /** Distance in metres. */
    public DistanceResponse(int errorCode, String errorMsg, double distance) {
        super(errorCode, errorMsg);
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
