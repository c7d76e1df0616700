// Plain stand-in for the AMap track SDK's OnTrackListener (a server that is not rebuilt).
package com.amap.api.track.query.model;

public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onCreateTerminalCallback(AddTerminalResponse response);

    void onAddTrackCallback(AddTrackResponse response);

    void onDistanceCallback(DistanceResponse response);
}
