package com.valroto.stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The push socket: a driver connects to ws://host:port/?token=ACCESS_TOKEN and receives text frames
 * ("5555" new order in the pool, "7777:" + order_sn order paid) while on duty.
 */
public class PushServer extends WebSocketServer {
    private final State state;
    private final CountDownLatch started = new CountDownLatch(1);
    private Exception failure;

    PushServer(int port, State state) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.state = state;
        setReuseAddr(true);
    }

    void startAndWait() throws Exception {
        start();
        started.await(10, TimeUnit.SECONDS);
        if (failure != null) {
            throw failure;
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String token = "";
        for (String p : handshake.getResourceDescriptor().replaceFirst("^[^?]*\\??", "").split("&")) {
            if (p.startsWith("token=")) {
                try {
                    token = URLDecoder.decode(p.substring(6), "UTF-8");
                } catch (Exception ignored) {
                }
            }
        }
        synchronized (state) {
            if (token.isEmpty() || !token.equals(State.str(state.driver(), "access_token"))) {
                conn.close(1008, "登录已失效");
                return;
            }
        }
        conn.setAttachment(token);
    }

    /** Sends msg to every connected driver whose token is valid and who is on duty. */
    void push(String msg) {
        String token;
        synchronized (state) {
            token = "1".equals(State.str(state.driver(), "is_work")) ? State.str(state.driver(), "access_token") : "";
        }
        for (WebSocket c : getConnections()) {
            if (!token.isEmpty() && token.equals(c.getAttachment()) && c.isOpen()) {
                c.send(msg);
            }
        }
    }

    /** Open connections with a valid token: those push() reaches. */
    int listeners() {
        int n = 0;
        for (WebSocket c : getConnections()) {
            n += c.isOpen() && c.getAttachment() != null ? 1 : 0;
        }
        return n;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }
}
