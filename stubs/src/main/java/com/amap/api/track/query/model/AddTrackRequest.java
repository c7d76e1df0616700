// Plain stand-in for the AMap track SDK's AddTrackRequest (a server that is not rebuilt).
package com.amap.api.track.query.model;

public class AddTrackRequest {
    private final long sid;
    private final long tid;

    public AddTrackRequest(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }
}
