/*
 * Implements the four track query callbacks as empty methods, so a caller can override just the
 * one matching its request. For example, it overrides only onDistanceCallback for a distance
 * query.
 */
package com.valroto.driver.util;

import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalResponse;

/**
 * Track query listener with empty callbacks; callers override the ones they wait for.
 */
public class SimpleOnTrackListener implements OnTrackListener {
    /**
     * The response is ignored in every method here.
     */
    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response) {
    }

    @Override
    public void onCreateTerminalCallback(AddTerminalResponse response) {
    }

    @Override
    public void onAddTrackCallback(AddTrackResponse response) {
    }

    @Override
    public void onDistanceCallback(DistanceResponse response) {
    }
}
