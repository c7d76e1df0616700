// Plain stand-in for the AMap track SDK's TrackParam (a server that is not rebuilt).
package com.amap.api.track;

import android.app.Notification;

public class TrackParam {
    final long sid;
    final long tid;
    Notification notification;

    public TrackParam(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
