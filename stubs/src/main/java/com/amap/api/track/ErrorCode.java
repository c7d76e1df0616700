// Plain stand-in for the AMap track SDK's ErrorCode (a server that is not rebuilt): the codes this stand-in answers.
package com.amap.api.track;

public class ErrorCode {
    public static final int SUCCESS = 10000;
    public static final int INVALID_PARAMS = 20000;

    public static class TrackListen {
        public static final int START_TRACK_SUCEE = 2005;
        public static final int START_TRACK_ALREADY_STARTED = 2007;
        public static final int START_GATHER_TRACK_NOT_STARTED = 2008;
        public static final int START_GATHER_ALREADY_STARTED = 2009;
        public static final int START_GATHER_SUCEE = 2010;
        public static final int STOP_GATHER_SUCCE = 2013;
        public static final int STOP_TRACK_SUCCE = 2014;
    }
}
