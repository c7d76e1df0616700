package com.valroto.driver;

import android.content.ComponentName;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valroto.driver.base.App;
import com.valroto.driver.component_base.okgo.HttpApi;
import com.valroto.driver.service.JWebSocketClientService;
import com.valroto.driver.util.ClickUtils;
import com.valroto.stubserver.StubServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' one shared helper: starts the stub server on free ports, points the app at it, seeds the
 * signed-in driver, acts as the shipper through the admin endpoints, and idles the main looper until
 * an answer has arrived.
 */
public class StubRule extends ExternalResource {
    public StubServer server;
    /** The push service; Robolectric hands its binder to bindService, a test starts it with onStartCommand. */
    public JWebSocketClientService service;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0, 0);
        HttpApi.setServer("http://127.0.0.1:" + server.httpPort);
        App.getModel().setAccess_token("test-token");
        App.getModel().setIs_work("1");
        // Robolectric restarts its clock for each test, the app's click debounce keeps its last time.
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        App app = App.getInstance();
        service = Robolectric.buildService(JWebSocketClientService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, JWebSocketClientService.class), service.onBind(null));
    }

    @Override
    protected void after() {
        shadowOf(getMainLooper()).idle(); // runs what a test left queued, e.g. ButterKnife's static click re-enable
        service.onDestroy();
        server.stop();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the push service's socket and waits until the server pushes to it. */
    public void connectPushes() {
        service.onStartCommand(null, 0, 0);
        waitUntil(() -> state().get("push_listeners").getAsInt() > 0);
    }

    /** Calls an admin endpoint (publish, pay) or reads the state; returns the answer's JSON. */
    public JsonObject admin(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            }
            return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public JsonObject state() {
        return admin("GET", "/admin/state", null);
    }
}
