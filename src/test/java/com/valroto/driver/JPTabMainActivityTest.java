/*
 * Tests the main tab screen against the stub server: tab switching and the broadcasts that choose
 * a tab, location fixes fed through the shadow LocationManager, the push socket service driven by
 * hand, tracking start and stop posted on RxBus, the update dialog, and exiting with two back
 * presses. start() builds the screen into the field c, and destroy() tears it down after each
 * test. fix() timestamps each location one minute after the previous one. The helpers order3() and
 * driver() read the stub's stored order and driver record so assertions can compare server state.
 */
package com.valroto.driver;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.blankj.rxbus.RxBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jpeng.jptabbar.JPTabBar;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.YingYanBean;
import com.valroto.driver.home.activity.MessageHomeFragment;
import com.valroto.driver.home.fragment.GrabFragment;
import com.valroto.driver.mine.activity.SettingActivity;
import com.valroto.driver.mine.frament.MineFragment;
import com.valroto.driver.order.fragment.RecordFragment;
import com.valroto.driver.service.JWebSocketClient;
import com.valroto.driver.service.JWebSocketClientService;
import com.valroto.driver.util.SimpleOnTrackListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPTabMainActivityTest {
    @Rule
    public StubRule stub = new StubRule();
    /**
     * Set by start() or built directly by a test. destroy() ends it after each test.
     */
    private ActivityController<JPTabMainActivity> c;
    /**
     * Millisecond counter behind the fixes' elapsed realtime. It starts at 1000000 and only grows.
     */
    private long time = 1_000_000;

    @After
    public void destroy() {
        if (c != null) c.pause().stop().destroy();
    }

    /**
     * When asked for, permissions are granted before the screen is built, so its setup already
     * sees them.
     */
    private JPTabMainActivity start(boolean granted) {
        if (granted) grant();
        c = Robolectric.buildActivity(JPTabMainActivity.class).setup();
        StubRule.waitUntil(() -> true);
        return c.get();
    }

    private void grant() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Sends the app's myBroadCastAction broadcast with the given data, the same action the grab
     * tab test reads back.
     */
    private void send(String data) {
        App.getInstance().sendBroadcast(new Intent("myBroadCastAction").putExtra("data", data));
        StubRule.waitUntil(() -> true);
    }

    private ShadowLocationManager locations() {
        return shadowOf((LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE));
    }

    /** A network fix at the place, as the location stand-in reads it (address in the extras). */
    private void fix(double lat, double lng, String poi) {
        Location l = new Location(NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // For example, the first fix raises time to 1060000 ms, which becomes an elapsed realtime
        // of 1060000000000 ns.
        l.setElapsedRealtimeNanos((time += 60_000) * 1_000_000); // a minute apart: past the request interval
        Bundle extras = new Bundle();
        extras.putString("poiname", poi);
        extras.putString("city", "深圳市");
        l.setExtras(extras);
        locations().simulateLocation(l);
        StubRule.waitUntil(() -> true);
    }

    /**
     * Returns the pager fragment that is added and not hidden, or null when none is.
     */
    private Fragment shown(JPTabMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.layout_pager) return f;
        }
        return null;
    }

    /**
     * Counts update broadcasts so far. The location test expects a new one only when the place
     * changes.
     */
    private long updates() {
        return shadowOf(App.getInstance()).getBroadcastIntents().stream().filter(i -> "update".equals(i.getAction())).count();
    }

    /**
     * Finds order 3 by its id, not by its index in the stored array.
     */
    private JsonObject order3() {
        for (JsonElement e : stub.state().getAsJsonArray("orders")) {
            if ("3".equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no order 3");
    }

    private String driver(String key) {
        JsonObject d = stub.state().getAsJsonObject("driver");
        // An empty string for a missing key lets waits that compare against a value keep polling
        // until the key appears.
        return d.has(key) ? d.get(key).getAsString() : "";
    }

    @Test
    public void tabsSwitchAndFollowBroadcasts() {
        App.getModel().setIs_work("0"); // off duty: no push socket is started
        JPTabMainActivity activity = start(false);
        // With is_work at 0, no service start is queued.
        assertNull(shadowOf(App.getInstance()).getNextStartedService());
        JPTabBar bar = activity.findViewById(R.id.tabbar);
        assertEquals(4, bar.getChildCount());
        Class<?>[] expected = {GrabFragment.class, RecordFragment.class, MessageHomeFragment.class, MineFragment.class};
        // Clicking in the order 1, 2, 3, 0 ends on the first tab. Each click is checked against
        // the fragment class at that index.
        for (int i : new int[]{1, 2, 3, 0}) {
            bar.getChildAt(i).performClick();
            StubRule.waitUntil(() -> true);
            assertTrue("tab " + i, expected[i].isInstance(shown(activity)));
        }
        bar.getChildAt(3).performClick();
        // Starting from the last tab, homeTab brings back the grab tab, and null data leads to the
        // message tab.
        send("homeTab");
        assertTrue(shown(activity) instanceof GrabFragment);
        send(null); // no known data: the message tab
        assertTrue(shown(activity) instanceof MessageHomeFragment);
    }

    @Test
    public void locationFixesUpdateModelAndUploadAddress() {
        start(false);
        grant();
        send("location"); // locating starts once allowed; the first answer is an error: nothing changes
        assertEquals("", App.getModel().getLongitude());
        assertEquals(0, updates());

        // The first fix sets the driver's latitude, longitude and area on the stub. It puts the
        // poi name in the model's city, the extras' city in the driver preferences and a city id
        // in the model, and sends one update.
        fix(22.54, 113.95, "科技园");
        StubRule.waitUntil(() -> "113.95".equals(driver("longitude")));
        assertEquals("南山区", driver("area"));
        assertEquals("22.54", driver("latitude"));
        assertEquals("科技园", App.getModel().getCity());
        assertEquals("深圳市", App.getInstance().getSharedPreferences("driver", 0).getString("cityName", ""));
        assertEquals("440300", App.getModel().getCity_id());
        assertEquals("22.54", App.getModel().getLatitude());
        assertEquals(1, updates());

        fix(22.541, 113.951, "科技园"); // same place: no "update"
        StubRule.waitUntil(() -> "113.951".equals(driver("longitude")));
        assertEquals(1, updates());

        App.getModel().setIs_work("0"); // off duty: this fix is taken, then locating stops
        fix(23.129, 113.264, "天河城");
        StubRule.waitUntil(() -> "天河区".equals(driver("area")));
        assertEquals(2, updates());
        // Once locating stops, no network location request remains.
        assertTrue(locations().getLocationRequests(NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void onDutySocketConnectsWithTokenAndFollowsRestAndWork() {
        // Builds through create only, so the service start request can be handled before start and
        // resume run.
        c = Robolectric.buildActivity(JPTabMainActivity.class).create();
        Intent asked = shadowOf(App.getInstance()).getNextStartedService();
        assertEquals(JWebSocketClientService.class.getName(), asked.getComponent().getClassName());
        stub.service.onStartCommand(asked, 0, 1); // as on Android, before the bound connection arrives
        c.start().postCreate(null).resume().visible();
        JWebSocketClient first = stub.service.client;
        StubRule.waitUntil(first::isOpen);
        // The socket URI ends with the token query.
        assertTrue(first.getURI().toString().endsWith("?token=test-token"));

        send("rest");
        StubRule.waitUntil(first::isClosed);
        // Work asks for the service again. A new client must open, not the first one reopened.
        send("work");
        stub.service.onStartCommand(shadowOf(App.getInstance()).getNextStartedService(), 0, 2);
        StubRule.waitUntil(() -> stub.service.client != first && stub.service.client.isOpen());
    }

    /**
     * Posting a bean with type 1 starts gathering, shown by a GPS request and one notification.
     * Type 2 stops it, leaving no request and no notification.
     */
    @Test
    public void yingYanStartsAndStopsTrackingAndUploadsPoints() {
        JPTabMainActivity activity = start(true);
        NotificationManager notes = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The name is made unique with nanoTime, so no terminal by that name exists on the track
        // service yet.
        RxBus.getDefault().post(new YingYanBean("", "1", "3", "new" + System.nanoTime())); // no terminal yet: created
        StubRule.waitUntil(() -> !order3().get("track_id").getAsString().isEmpty() && !driver("terminal_id").isEmpty());
        StubRule.waitUntil(() -> !locations().getLocationRequests(GPS_PROVIDER).isEmpty()); // gathering
        assertEquals(1, shadowOf(notes).getAllNotifications().size());
        String tid = driver("terminal_id");
        String trid = order3().get("track_id").getAsString();

        // A fix while gathering becomes one track point, carrying a "lat,lng" location, the
        // terminal id and the track id.
        fix(22.5, 113.9, "深圳湾");
        StubRule.waitUntil(() -> stub.state().getAsJsonArray("track_points").size() == 1);
        JsonObject point = stub.state().getAsJsonArray("track_points").get(0).getAsJsonObject();
        assertEquals("22.5,113.9", point.get("location").getAsString());
        assertEquals(tid, point.get("tid").getAsString());
        assertEquals(trid, point.get("trid").getAsString());

        RxBus.getDefault().post(new YingYanBean(tid, "2", "3", "8"));
        StubRule.waitUntil(() -> locations().getLocationRequests(GPS_PROVIDER).isEmpty());
        assertEquals(0, shadowOf(notes).getAllNotifications().size());
        // After stopping, a fix still updates the driver's location but adds no track point.
        fix(22.6, 114.0, "福田");
        StubRule.waitUntil(() -> "114.0".equals(driver("longitude")));
        assertEquals(1, stub.state().getAsJsonArray("track_points").size());

        // A terminal the track service has but the server was never told of: found and reported.
        String name = "old" + System.nanoTime();
        // Creates the terminal directly through the track client, so the stub's driver record
        // never hears of it.
        new AMapTrackClient(activity).addTerminal(new AddTerminalRequest(name, activity.SERVICE_ID), new SimpleOnTrackListener());
        RxBus.getDefault().post(new YingYanBean("0", "1", "3", name));
        // Both the driver's terminal_id and order 3's track_id must move away from their first
        // values.
        StubRule.waitUntil(() -> !tid.equals(driver("terminal_id")) && !trid.equals(order3().get("track_id").getAsString()));
        String found = driver("terminal_id");
        String trid2 = order3().get("track_id").getAsString();

        RxBus.getDefault().post(new YingYanBean(tid, "1", "3", name)); // known terminal: a new track only, and points carry it
        StubRule.waitUntil(() -> !trid2.equals(order3().get("track_id").getAsString()));
        assertEquals(found, driver("terminal_id"));
        fix(22.7, 114.1, "南山");
        StubRule.waitUntil(() -> stub.state().getAsJsonArray("track_points").size() == 2);
        // The new point's tid is the one carried by the bean, not the terminal found above.
        assertEquals(tid, stub.state().getAsJsonArray("track_points").get(1).getAsJsonObject().get("tid").getAsString());
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        start(true);
        // The version check must raise an AlertDialog whose title and message are compared below.
        StubRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1.0", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        JPTabMainActivity activity = start(false);
        // A second activity is built so the test can check that exiting finishes it too.
        SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting past 2 s means the next press counts as a first press again, so the hint shows a
        // second time.
        Thread.sleep(2100);
        activity.onBackPressed(); // too late: the hint again
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // A press within 2 s of the last one finishes the main screen and the other activity.
        activity.onBackPressed();
        StubRule.waitUntil(() -> true);
        assertTrue(activity.isFinishing());
        assertTrue(other.isFinishing());
    }
}
