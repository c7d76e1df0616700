// Plain stand-in for the AMap track (Falcon) SDK's AMapTrackClient (a server that is not rebuilt): terminals,
// tracks and gathered points kept in memory for the process; callbacks come on the main thread.
package com.amap.api.track;

import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMapTrackClient {
    private static final int NOTIFICATION_ID = 0x7ac;
    /** "sid/terminal name" to terminal id. */
    private static final Map<String, Long> TERMINALS = new HashMap<>();
    /** Terminal id to service id. */
    private static final Map<Long, Long> TERMINAL_SERVICES = new HashMap<>();
    private static final Map<Long, Track> TRACKS = new HashMap<>();
    /**
     * Terminal ids and track ids both come from this one counter, which starts at 1 for the
     * process, where the track service assigns its own ids.
     */
    private static long lastId;

    private static class Track {
        final long tid;
        final List<Location> points = new ArrayList<>();

        Track(long tid) {
            this.tid = tid;
        }
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherSeconds = 2;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long trackId;
    private TrackParam running;
    private AMapLocationClient gatherer;

    public AMapTrackClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Points are kept as soon as gathered, so the pack interval changes nothing here. */
    public void setInterval(int gatherSeconds, int packSeconds) {
        this.gatherSeconds = gatherSeconds;
    }

    /** 1 high accuracy, 2 battery saving, 3 device sensors only. */
    public void setLocationMode(int mode) {
        locationMode = mode == 2 ? AMapLocationMode.Battery_Saving
                : mode == 3 ? AMapLocationMode.Device_Sensors : AMapLocationMode.Hight_Accuracy;
    }

    /** The track that gathered points go to. */
    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
        Long tid = TERMINALS.get(request.getSid() + "/" + request.getTerminal());
        QueryTerminalResponse response = new QueryTerminalResponse(ErrorCode.SUCCESS, "", tid == null ? 0 : tid);
        handler.post(() -> listener.onQueryTerminalCallback(response));
    }

    public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
        String key = request.getSid() + "/" + request.getTerminal();
        AddTerminalResponse response;
        if (TERMINALS.containsKey(key)) {
            response = new AddTerminalResponse(ErrorCode.INVALID_PARAMS, "terminal exists", 0);
        } else {
            long tid = ++lastId;
            TERMINALS.put(key, tid);
            TERMINAL_SERVICES.put(tid, request.getSid());
            response = new AddTerminalResponse(ErrorCode.SUCCESS, "", tid);
        }
        handler.post(() -> listener.onCreateTerminalCallback(response));
    }

    public void addTrack(AddTrackRequest request, OnTrackListener listener) {
        AddTrackResponse response;
        if (!hasTerminal(request.getSid(), request.getTid())) {
            response = new AddTrackResponse(ErrorCode.INVALID_PARAMS, "no such terminal", 0);
        } else {
            long trid = ++lastId;
            TRACKS.put(trid, new Track(request.getTid()));
            response = new AddTrackResponse(ErrorCode.SUCCESS, "", trid);
        }
        handler.post(() -> listener.onAddTrackCallback(response));
    }

    /** Sums the straight distances between successive points of the terminal's tracks inside the time window. */
    public void queryDistance(DistanceRequest request, OnTrackListener listener) {
        DistanceResponse response;
        if (!hasTerminal(request.getSid(), request.getTid())) {
            response = new DistanceResponse(ErrorCode.INVALID_PARAMS, "no such terminal", 0);
        } else {
            double distance = 0;
            for (Map.Entry<Long, Track> entry : TRACKS.entrySet()) {
                if (entry.getValue().tid != request.getTid()
                        || request.getTrid() > 0 && entry.getKey() != request.getTrid()) {
                    continue;
                }
                Location previous = null;
                for (Location point : entry.getValue().points) {
                    if (point.getTime() < request.getStartTime() || point.getTime() > request.getEndTime()) {
                        continue;
                    }
                    if (previous != null) {
                        distance += previous.distanceTo(point);
                    }
                    previous = point;
                }
            }
            response = new DistanceResponse(ErrorCode.SUCCESS, "", distance);
        }
        handler.post(() -> listener.onDistanceCallback(response));
    }

    /** Starts the track service for the terminal, showing the param's notification as its foreground one. */
    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
        int status = ErrorCode.TrackListen.START_TRACK_ALREADY_STARTED;
        if (running == null) {
            running = param;
            if (param.notification != null) {
                // This only posts the notification and starts no service, unlike the SDK, which
                // runs its track service in the foreground.
                notificationManager().notify(NOTIFICATION_ID, param.notification);
            }
            status = ErrorCode.TrackListen.START_TRACK_SUCEE;
        }
        int code = status;
        handler.post(() -> listener.onStartTrackCallback(code, "track service"));
    }

    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
        stopGathering();
        running = null;
        notificationManager().cancel(NOTIFICATION_ID);
        handler.post(() -> listener.onStopTrackCallback(ErrorCode.TrackListen.STOP_TRACK_SUCCE, "track service"));
    }

    /** Gathers fixes every gather interval into the current track; needs a started track service. */
    public void startGather(OnTrackLifecycleListener listener) {
        int status;
        if (running == null) {
            status = ErrorCode.TrackListen.START_GATHER_TRACK_NOT_STARTED;
        } else if (gatherer != null) {
            status = ErrorCode.TrackListen.START_GATHER_ALREADY_STARTED;
        } else {
            status = ErrorCode.TrackListen.START_GATHER_SUCEE;
            AMapLocationClientOption option = new AMapLocationClientOption()
                    .setLocationMode(locationMode).setInterval(gatherSeconds * 1000L);
            gatherer = new AMapLocationClient(context);
            gatherer.setLocationOption(option);
            gatherer.setLocationListener(location -> {
                Track track = TRACKS.get(trackId);
                // Fixes are dropped when no track id is set or the track belongs to another
                // terminal, whereas the SDK still uploads a fix with no track id to the terminal
                // as a point without a track.
                if (location.getErrorCode() == 0 && track != null && track.tid == running.tid) {
                    Location point = new Location(location);
                    point.setTime(System.currentTimeMillis());
                    track.points.add(point);
                }
            });
            gatherer.startLocation();
        }
        int code = status;
        handler.post(() -> listener.onStartGatherCallback(code, "gather"));
    }

    public void stopGather(OnTrackLifecycleListener listener) {
        stopGathering();
        handler.post(() -> listener.onStopGatherCallback(ErrorCode.TrackListen.STOP_GATHER_SUCCE, "gather"));
    }

    private void stopGathering() {
        if (gatherer != null) {
            gatherer.onDestroy();
            gatherer = null;
        }
    }

    private static boolean hasTerminal(long sid, long tid) {
        return Long.valueOf(sid).equals(TERMINAL_SERVICES.get(tid));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
