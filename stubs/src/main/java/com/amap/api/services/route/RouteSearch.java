// Plain stand-in for the AMap search SDK's RouteSearch (an outside service that is not rebuilt): a drive path made
// of straight legs from the start through the waypoints to the end, answered on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        DriveRouteResult result = null;
        if (from != null && to != null) {
            List<LatLonPoint> stops = new ArrayList<>();
            stops.add(from);
            if (query.passedBy != null) {
                stops.addAll(query.passedBy);
            }
            stops.add(to);
            List<DriveStep> steps = new ArrayList<>();
            float distance = 0;
            float[] legLength = new float[1];
            for (int i = 1; i < stops.size(); i++) {
                LatLonPoint a = stops.get(i - 1);
                LatLonPoint b = stops.get(i);
                steps.add(new DriveStep(Arrays.asList(a, b)));
                // Each leg's length is a straight geodesic distance, so the path distance and the
                // taxi cost come out shorter than the road route the search service returns.
                Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), legLength);
                distance += legLength[0];
            }
            result = new DriveRouteResult(from, to, new DrivePath(steps, distance));
        }
        DriveRouteResult answer = result;
        handler.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(answer, answer != null
                        ? AMapException.CODE_AMAP_SUCCESS : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
            }
        });
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        /** Mode, avoided areas and avoided road do not change the straight-leg path. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }
}
