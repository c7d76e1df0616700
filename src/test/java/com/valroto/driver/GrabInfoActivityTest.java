/*
 * Exercises the order detail screens against the stub server. open() routes to the detail through
 * ARouter and builds the activity from the started intent. button() waits for the title on the
 * main action that marks each status. photo() plays through the photo screen the detail starts for
 * a result and hands its result back. The tests chain these helpers in status order (grab, arrive,
 * photos, finish) and check toasts, the map, the wait timer, RxBus tracking events and the stub's
 * stored orders. The static field last holds the controller from the latest open(), so a test can
 * tear that screen down.
 */
package com.valroto.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.blankj.rxbus.RxBus;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.YingYanBean;
import com.valroto.driver.home.activity.CancelOrderActivity;
import com.valroto.driver.home.activity.GrabInfoActivity;
import com.valroto.driver.home.activity.GrabInfoOldActivity;
import com.valroto.driver.home.activity.OrderPhotoActivity;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrabInfoActivityTest {
    @Rule
    public StubRule stub = new StubRule();

    /**
     * Runs before each test, so every screen built later already holds these permissions. CAMERA
     * is added on top of the set the main-screen tests grant.
     */
    @Before
    public void grant() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA);
    }

    /**
     * Every lookup idles the main looper first, so waits that poll through text() see views that
     * keep updating.
     */
    static View view(Activity a, int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20)); // lays out the list whose header holds the order
        return a.findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /** Waits until the main button shows this title, i.e. the order reached its status. */
    static void button(Activity a, String title) {
        StubRule.waitUntil(() -> title.equals(text(a, R.id.tv_grab)));
    }

    /**
     * Controller from the latest open(), kept so a test can drive that screen through pause, stop
     * and destroy.
     */
    static ActivityController<GrabInfoActivity> last;

    /**
     * Navigates by route so the intent carries whatever the router adds. It takes that intent off
     * the application's queue and clears the rest, so later getNextStartedActivity calls see only
     * newer starts. It returns only once the header shows this order number.
     */
    static GrabInfoActivity open(String orderSn) {
        ARouter.getInstance().build("/grab/GrabInfoActivity").withString("order_sn", orderSn).navigation();
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        shadowOf(App.getInstance()).clearNextStartedActivities();
        last = Robolectric.buildActivity(GrabInfoActivity.class, intent).setup();
        GrabInfoActivity a = last.get();
        StubRule.waitUntil(() -> ("订单号：" + orderSn).equals(text(a, R.id.tv_order_sn)));
        return a;
    }

    /** The photo screen the detail started: pick and upload one image, confirm, hand the result back. */
    static void photo(Activity detail, int type) throws Exception {
        // The detail must have started the photo screen for a result, with a type extra equal to
        // type (1, 6 or 2 in these tests).
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(type, started.intent.getIntExtra("type", 0));
        OrderPhotoActivity photo = Robolectric.buildActivity(OrderPhotoActivity.class, started.intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Confirming before anything is picked only shows the toast asking the driver to pick an
        // image.
        photo.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        RecyclerView slots = photo.findViewById(R.id.rv_list);
        // Tapping slot 0 opens the source dialog. Type 1 taps tv_xiangji and every other type taps
        // tv_xiangce.
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        Thread.sleep(800); // PictureSelector ignores a second start within 800 ms
        ShadowDialog.getLatestDialog().findViewById(type == 1 ? R.id.tv_xiangji : R.id.tv_xiangce).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(photo).getNextStartedActivityForResult();
        // The picker must be started with request code 188. Its result is delivered below through
        // the same intent.
        assertEquals(188, picker.requestCode);
        // A small temporary .png file serves as the picked image. Its path and compress path both
        // point at it, and it is flagged as compressed.
        File image = File.createTempFile("pick", ".png");
        image.deleteOnExit();
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCompressPath(image.getPath());
        media.setCompressed(true);
        // putIntentResult packs the media list in the form PictureSelector results are read back.
        shadowOf(photo).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        // Slot 0's iv_photo turning GONE is the signal the test waits on before confirming again.
        StubRule.waitUntil(() -> slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).getVisibility() == View.GONE);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        photo.findViewById(R.id.tv_ok).performClick();
        StubRule.waitUntil(photo::isFinishing);
        // The photo screen's own result code and intent are handed to the detail as the answer to
        // the start found above, which moves the order to its next status.
        shadowOf(detail).receiveResult(started.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
    }

    /**
     * Walks one order through every status of the new detail screen: grab, the three arrivals, the
     * three photo steps, and finish.
     */
    @Test
    public void walksAnOrderFromGrabToFinish() throws Exception {
        List<String> tracking = new ArrayList<>();
        // Collects the type of every YingYanBean posted on RxBus. The final assertion requires
        // exactly 1 and then 2 during the whole walk.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<YingYanBean>() {
            @Override
            public void onEvent(YingYanBean bean) {
                tracking.add(bean.type);
            }
        });
        // A location is in the model before the screen opens; the route polyline checked below
        // depends on it.
        App.getModel().setLatitude("22.55");
        App.getModel().setLongitude("113.94");
        GrabInfoActivity a = open("DD240601001");
        button(a, "抢单");
        view(a, R.id.ll_ok).performClick();
        button(a, "到达装货地");
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已接单", ((CommonTitleBar) a.findViewById(R.id.title_bar)).getCenterTextView().getText().toString());
        AMap map = ((MapView) a.findViewById(R.id.map_view)).getMap();
        assertEquals(3, map.getMapScreenMarkers().size()); // start, passing point, end
        // The map's polylines are read through its private field polylines.
        Field lines = AMap.class.getDeclaredField("polylines");
        lines.setAccessible(true);
        assertEquals(1, ((List<?>) lines.get(map)).size()); // the drive route, once the model holds a location
        view(a, R.id.ll_ok).performClick();
        button(a, "上传装货照片");
        assertEquals(1, ((List<?>) lines.get(map)).size()); // the route stays through the reload after arriving
        // Just after arriving, the wait timer counts from zero, so for its first ten seconds it
        // reads 00:00:0 followed by a digit.
        StubRule.waitUntil(() -> text(a, R.id.tv_wait_time).startsWith("00:00:0"));
        view(a, R.id.ll_ok).performClick();
        photo(a, 1);
        button(a, "到达途经点");
        view(a, R.id.ll_ok).performClick();
        button(a, "上传途经点照片");
        view(a, R.id.ll_ok).performClick();
        photo(a, 6);
        button(a, "到达卸货地");
        view(a, R.id.ll_ok).performClick();
        button(a, "上传卸货照片");
        // the third timer start (loading, passing point, unloading) still counts with the clock
        long until = System.currentTimeMillis() + 3000;
        // After at least 3 s, the shown H:M:S is turned into seconds (00:00:03 gives 0*3600+0*60+3
        // = 3). It is compared with now minus order 0's arrive_time, allowing one second for
        // rounding.
        StubRule.waitUntil(() -> System.currentTimeMillis() > until);
        String[] hms = text(a, R.id.tv_wait_time).split(":");
        long shown = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        long waited = System.currentTimeMillis() / 1000 - stub.state().getAsJsonArray("orders").get(0).getAsJsonObject().get("arrive_time").getAsLong();
        assertTrue(shown + " s shown, " + waited + " s waited", Math.abs(shown - waited) <= 1);
        view(a, R.id.ll_ok).performClick();
        photo(a, 2);
        button(a, "已完成");
        // A finished order hides the action button and shows its images. Three are expected,
        // matching the three photo uploads in this walk.
        assertEquals(View.GONE, view(a, R.id.ll_ok).getVisibility());
        assertEquals(View.VISIBLE, view(a, R.id.ll_img).getVisibility());
        assertEquals(3, ((RecyclerView) view(a, R.id.rv_image)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("1", "2"), tracking);
        // Unregisters so this subscriber does not outlive the test.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Covers the wait-fee popup and the timer's teardown, dialing and transferring an accepted
     * order, a friend-paid order's pay code closed by a push, and the redirect for a cancelled
     * order.
     */
    @Test
    public void feePopupDialTransferFriendPayAndCancelled() throws Exception {
        // arrived 40 minutes ago: the timer counts from then, the loading photos bring the fee popup
        GrabInfoActivity a = open("DD240601004");
        StubRule.waitUntil(() -> text(a, R.id.tv_wait_time).startsWith("00:40:"));
        view(a, R.id.ll_ok).performClick();
        photo(a, 1);
        // The fee popup is recognised by its tv_know button. Its text must mention ten minutes
        // over.
        StubRule.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_know) != null);
        Dialog fee = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) fee.findViewById(R.id.tv_text)).getText().toString().contains("超时10分钟"));
        fee.findViewById(R.id.tv_know).performClick();
        // Reads the private field thread that holds the timer thread. After the screen is
        // destroyed, the test joins it for up to 2 s and requires that it has ended.
        Field timer = GrabInfoActivity.class.getDeclaredField("thread");
        timer.setAccessible(true);
        Thread ticks = (Thread) timer.get(a);
        last.pause().stop().destroy();
        ticks.join(2000);
        assertFalse("the wait timer ends with its screen", ticks.isAlive());

        // accepted order: dial the contact, then transfer it
        GrabInfoActivity b = open("DD240601003");
        view(b, R.id.tv_call).performClick();
        // The call button starts an intent whose data is the contact's tel: URI.
        assertEquals("tel:13900139000", shadowOf(b).getNextStartedActivity().getData().toString());
        ((CommonTitleBar) b.findViewById(R.id.title_bar)).getRightTextView().performClick();
        // In the transfer dialog, tapping tv_cancel is what carries out the transfer. The screen
        // then finishes with the transfer toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        StubRule.waitUntil(b::isFinishing);
        assertEquals("转单成功", ShadowToast.getTextOfLatestToast());
        // The stored order at index 2 must now have status 2 and transfer_from 8.
        JsonObject order = stub.state().getAsJsonArray("orders").get(2).getAsJsonObject();
        assertEquals("2", order.get("status").getAsString());
        assertEquals("8", order.get("transfer_from").getAsString());

        // finished, friend-paid and unpaid: the pay code shows until the "7777:" push
        GrabInfoActivity c = open("DD240601005");
        button(c, "出示收款码");
        view(c, R.id.ll_ok).performClick();
        StubRule.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_code) != null);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        // A drawable appearing in iv_code is how the test knows the code image has loaded.
        StubRule.waitUntil(() -> ((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null); // the code's PNG
        // Pushes are connected before the admin pay call, so the push from that call reaches the
        // screen, which must close the dialog and finish.
        stub.connectPushes();
        stub.admin("POST", "/admin/pay?order_sn=DD240601005", "");
        StubRule.waitUntil(c::isFinishing);
        assertTrue(!code.isShowing());

        // a cancelled order opens the cancelled-order screen
        ARouter.getInstance().build("/grab/GrabInfoActivity").withString("order_sn", "DD240601006").navigation();
        // getNextStartedActivity takes the routed intent off the queue, so the next call returns
        // what the detail itself starts.
        GrabInfoActivity d = Robolectric.buildActivity(GrabInfoActivity.class, shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        StubRule.waitUntil(d::isFinishing);
        Intent cancelled = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), cancelled.getComponent().getClassName());
        CancelOrderActivity e = Robolectric.buildActivity(CancelOrderActivity.class, cancelled).setup().get();
        StubRule.waitUntil(() -> text(e, R.id.tv_cancel_reason).equals("取消原因：用户取消订单"));
        assertEquals("订单编号：DD240601006", text(e, R.id.tv_order_sn));
    }

    /**
     * Runs the same walk on the old detail screen, which has no passing point. An empty entry in
     * the list below means a photo step instead of a title to wait for.
     */
    @Test
    public void oldDetailWalksAnOrderWithoutPassingPoints() throws Exception {
        App.getModel().setLatitude("22.55");
        App.getModel().setLongitude("113.94");
        Intent intent = new Intent(App.getInstance(), GrabInfoOldActivity.class).putExtra("order_sn", "DD240601002");
        ActivityController<GrabInfoOldActivity> old = Robolectric.buildActivity(GrabInfoOldActivity.class, intent).setup();
        GrabInfoOldActivity a = old.get();
        button(a, "抢单");
        // For an empty entry, the photo type is 1 if the title before the tap contained 装货 and 2
        // otherwise. For example, the tap after 上传装货照片 leads to type 1, and the tap after 上传卸货照片
        // leads to type 2.
        for (String next : new String[]{"到达装货地", "上传装货照片", "", "到达卸货地", "上传卸货照片", "", "已完成"}) {
            // Read before the click, because the title changes once the tap takes effect.
            boolean loading = text(a, R.id.tv_grab).contains("装货");
            view(a, R.id.ll_ok).performClick();
            if (next.isEmpty()) photo(a, loading ? 1 : 2);
            else button(a, next);
        }
        assertEquals(View.GONE, view(a, R.id.ll_ok).getVisibility());
        // Two images are expected, one from each photo step.
        assertEquals(2, ((RecyclerView) view(a, R.id.rv_image)).getAdapter().getItemCount());
        old.pause().stop().destroy();
        // After destroy, no receiver may still be registered for the service callback action.
        assertTrue(shadowOf(App.getInstance()).getReceiversForIntent(new Intent("com.xch.servicecallback.content")).isEmpty());
    }
}
