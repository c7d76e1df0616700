/*
 * Copies coordinates from the search SDK's LatLonPoint into the map SDK's LatLng, either one point
 * or a whole list in order.
 */
package com.valroto.driver.util;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the search SDK's points to the map SDK's.
 */
public class AMapUtil {
    /**
     * Latitude and longitude are copied unchanged; a null point throws.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Always returns a new list in input order; empty input gives an empty list.
     */
    public static List<LatLng> convertArrList(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(convertToLatLng(point));
        }
        return latLngs;
    }
}
