/*
 * Implements the five lifecycle callbacks as empty methods. A subclass then overrides only the
 * bind, gather or track callbacks whose status and message it handles.
 */
package com.valroto.driver.util;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * Track service listener with empty callbacks; callers override the ones they need.
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {
    /**
     * status and msg are ignored in every method here.
     */
    @Override
    public void onBindServiceCallback(int status, String msg) {
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }
}
