package com.valroto.driver.component_base.okgo;

import java.net.URI;

/**
 * Server addresses, all derived from one base address: the system property "valroto.server",
 * default the local stub server http://127.0.0.1:8080. The push socket is on the same host, next port.
 */
public class HttpApi {
    /** Every {module, code, data} request. */
    public static String BASEURL;
    /** Multipart file upload. */
    public static String UPLOAD_URL;
    /** Track points of the order being driven. */
    public static String TRACK_UPLOAD_URL;
    /** Push socket (ws://). */
    public static String SOCKET_URL;

    static {
        setServer(System.getProperty("valroto.server", "http://127.0.0.1:8080"));
    }

    public static void setServer(String base) {
        URI uri = URI.create(base);
        BASEURL = base + "/api";
        UPLOAD_URL = base + "/upload";
        TRACK_UPLOAD_URL = base + "/track/point/upload";
        SOCKET_URL = "ws://" + uri.getHost() + ":" + (uri.getPort() + 1) + "/";
    }
}
