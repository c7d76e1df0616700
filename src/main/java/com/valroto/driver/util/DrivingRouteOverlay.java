/*
 * addToMap joins start, each step's polyline points and end into one point list and draws it as a
 * single polyline. It then adds start, end and waypoint markers. The line and every marker are
 * kept, so removeFromMap can take all of them off the map. zoomToSpan builds its bounds from the
 * same start, end and step points. The two setters are read only inside addToMap, so they must be
 * called before it.
 */
package com.valroto.driver.util;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.valroto.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a drive path on a map: its steps as one line, with start, end and waypoint markers and, when
 * enabled, a marker at the start of every step.
 */
public class DrivingRouteOverlay {
    private final AMap map;
    private final DrivePath path;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLonPoint> throughPoints;
    /**
     * Holds both the step markers and the icon markers, so one loop removes them all.
     */
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Null until addToMap; removeFromMap sets it back to null.
     */
    private Polyline line;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        this.map = map;
        this.path = path;
        // Converted once here so addToMap and zoomToSpan reuse the same points.
        this.start = AMapUtil.convertToLatLng(start);
        this.end = AMapUtil.convertToLatLng(end);
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /** A colourful line shows traffic; with no traffic data every step counts as clear (green). */
    public void setIsColorfulline(boolean colorful) {
        colorfulLine = colorful;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(start);
        for (DriveStep step : path.getSteps()) {
            List<LatLng> stepPoints = AMapUtil.convertArrList(step.getPolyline());
            // Only steps that have points get a marker, placed at their first point; an empty step
            // adds nothing to the line either.
            if (nodeIconVisible && !stepPoints.isEmpty()) {
                markers.add(map.addMarker(new MarkerOptions().position(stepPoints.get(0))));
            }
            points.addAll(stepPoints);
        }
        // The line always ends at end, joined on after the last step's points.
        points.add(end);
        // The whole path is one polyline with width 18 and one colour picked by colorfulLine.
        line = map.addPolyline(new PolylineOptions().addAll(points).width(18)
                .color(colorfulLine ? Color.parseColor("#20B24F") : Color.parseColor("#537EDC")));
        addMarker(start, R.drawable.bg_mark_zhuang);
        addMarker(end, R.drawable.bg_mark_xie);
        // A null list just means no waypoint markers.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                addMarker(AMapUtil.convertToLatLng(point), R.drawable.bg_mark_jing);
            }
        }
    }

    /**
     * Each icon marker is tracked so removeFromMap can remove it.
     */
    private void addMarker(LatLng position, int icon) {
        markers.add(map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(icon))));
    }

    /**
     * A second call does nothing, because the list is already empty and line is null.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    /** Moves the camera so the whole route fits with a 100 px margin. */
    public void zoomToSpan() {
        // Waypoints are not included, so a waypoint off the drive path can fall outside the view.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(start).include(end);
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                bounds.include(AMapUtil.convertToLatLng(point));
            }
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }
}
