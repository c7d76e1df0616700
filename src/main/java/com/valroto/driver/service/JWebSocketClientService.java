package com.valroto.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.valroto.driver.base.App;
import com.valroto.driver.component_base.okgo.HttpApi;

import java.net.URI;

/**
 * Keeps the driver's push socket open while on duty. Each start reconnects when the socket is
 * missing or closed; every text message is broadcast as "com.xch.servicecallback.content" with
 * extra "message" (e.g. "5555" new order in the pool, "7777:" + order_sn order paid).
 */
public class JWebSocketClientService extends Service {
    public JWebSocketClient client;
    private final JWebSocketClientBinder binder = new JWebSocketClientBinder();

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (client == null || client.isClosing() || client.isClosed()) {
            client = new JWebSocketClient(URI.create(HttpApi.SOCKET_URL + "?token=" + App.getModel().getAccess_token())) {
                @Override
                public void onMessage(String message) {
                    Intent push = new Intent("com.xch.servicecallback.content");
                    push.setPackage(getPackageName());
                    push.putExtra("message", message);
                    sendBroadcast(push);
                }
            };
            client.connect();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.close();
        }
    }
}
