/*
 * Drives the driver app's mine tab under Robolectric against the stub server that StubRule starts,
 * seeds and queries. Before each test, openMineTab builds JPTabMainActivity, selects the tab at
 * index 3 and waits until a visible MineFragment shows the expected name. It then clears the
 * started-activity queue, so later checks see only what their own clicks launch. The tests cover
 * three flows: the profile fields and where each menu entry leads, invite sharing with and without
 * the WeChat package installed, and the QR scan that takes an order. Together they read and change
 * the server's shared state through stub.state() and stub.admin().
 */
package com.valroto.driver;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.jpeng.jptabbar.JPTabBar;
import com.umeng.socialize.ShareAction;
import com.valroto.driver.base.App;
import com.valroto.driver.home.activity.GrabInfoActivity;
import com.valroto.driver.mine.activity.*;
import com.valroto.driver.mine.activity.tixian.PutForwadRecordListActivity;
import com.valroto.driver.mine.frament.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public StubRule stub = new StubRule();
    private ActivityController<JPTabMainActivity> controller;
    private JPTabMainActivity activity;
    private JPTabBar bar;
    /**
     * Reassigned by showMine to whichever MineFragment is currently visible; stays null until the
     * first one appears.
     */
    private MineFragment mine;

    @Before
    public void openMineTab() {
        // setup() takes the activity through create, start and resume, so the tab bar is laid out
        // and clickable.
        controller = Robolectric.buildActivity(JPTabMainActivity.class).setup();
        activity = controller.get();
        bar = activity.findViewById(R.id.tabbar);
        showMine("李师傅");
        // Drops intents started during setup, so route()'s first lookup sees only the launch from
        // its own click.
        shadowOf(activity).clearNextStartedActivities();
    }

    @After
    public void close() {
        // Tears the activity down while the stub server is still running, since the rule's after()
        // stops it only later.
        controller.pause().stop().destroy();
    }

    /** Selects the mine tab (a new MineFragment each time) and waits for the driver's name. */
    private void showMine(String name) {
        // Index 3 is the mine tab; clicking it again after another tab yields a fresh
        // MineFragment.
        bar.getChildAt(3).performClick();
        StubRule.waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && !f.isHidden()) mine = (MineFragment) f;
            }
            // The name arrives asynchronously from the server, so matching it proves the profile
            // answer has been applied, not just that the view exists.
            return mine != null && name.equals(text(R.id.tv_name));
        });
    }

    private String text(int id) {
        // requireView() throws if the fragment has no view yet, so callers must run after
        // showMine.
        return ((TextView) mine.requireView().findViewById(id)).getText().toString();
    }

    /** Clicks a menu entry and returns the class of the screen it started, or null. */
    private String route(int id) {
        mine.requireView().findViewById(id).performClick();
        // With a condition that is already true, waitUntil skips its loop and just idles the main
        // looper once, draining work posted by the click.
        StubRule.waitUntil(() -> true);
        // getNextStartedActivity removes the intent it returns, so each route call consumes
        // exactly one launch and returns null when the click started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String name(Class<?> c) {
        return c.getName();
    }

    @Test
    public void showsProfileAndRoutesEachMenuEntry() {
        // These values match the seeded driver on the stub server; showMine has already waited for
        // the profile.
        assertEquals("13800138000", text(R.id.tv_mobile));
        assertEquals("1", text(R.id.tv_order_count));
        assertEquals("330.00", text(R.id.tv_money_count));
        assertEquals("150.00", text(R.id.tv_week));
        assertEquals("99%", text(R.id.tv_good));

        assertEquals(name(MyCardActivity.class), route(R.id.ll_card));
        assertEquals(name(CodeActivity.class), route(R.id.ll_code));
        assertEquals(name(BalanceDetailActivity.class), route(R.id.tv_money_count));
        assertEquals(name(CashActivity.class), route(R.id.tv_withdrawal));
        assertEquals(name(PutForwadRecordListActivity.class), route(R.id.tv_money_record));
        assertEquals(name(KeFuActivity.class), route(R.id.ll_service));
        assertEquals(name(MyCarActivity.class), route(R.id.ll_my_car)); // status 1
        // Clicked directly instead of through route because the started intent's extras are
        // checked next.
        mine.requireView().findViewById(R.id.ll_jiao).performClick(); // is_deposit 0: unpaid
        Intent deposit = shadowOf(activity).getNextStartedActivity();
        assertEquals(name(DepositActivity.class), deposit.getComponent().getClassName());
        // The deposit amount travels to DepositActivity as a string extra.
        assertEquals("500.00", deposit.getStringExtra("money"));
        // entry, buy car, training, about: unrouted pages; no case for the rest
        for (int id : new int[]{R.id.ll_car, R.id.ll_pei, R.id.ll_about, R.id.tv_mobile, R.id.tv_month, R.id.ll_driver}) {
            // Each of these clicks starts no activity in this environment, so route returns null
            // for all six.
            assertNull(route(id));
        }
        // With status 1 the entry item opens a dialog rather than a screen, so nothing is started.
        assertNull(route(R.id.ll_enter)); // status 1: the entry dialog
        TextView entered = ShadowDialog.getLatestDialog().findViewById(R.id.tv_text);
        assertEquals("恭喜您，资料认证已成功", entered.getText().toString());
        ViewGroup titleBar = mine.requireView().findViewById(R.id.title_bar);
        // The title bar's last child is the settings button.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        assertEquals(name(SettingActivity.class), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Changes the driver on the server to status 2, paid deposit and a new name, so the next
        // MineFragment shows the other branches.
        stub.admin("POST", "/admin/driver", "{\"status\":2,\"is_deposit\":1,\"nickname\":\"王师傅\"}");
        // Leaving and re-entering the tab builds a new MineFragment that loads the changed
        // profile; showMine waits for the new name.
        bar.getChildAt(0).performClick();
        showMine("王师傅");
        assertNull(route(R.id.ll_jiao)); // already paid: the unrouted AlreadyPaidActivity
        assertNull(route(R.id.ll_my_car)); // the unrouted MyCar2Activity

        // An empty token leaves the app signed out for the checks below.
        App.getModel().setAccess_token("");
        bar.getChildAt(0).performClick();
        // The labels are then read from the same fragment after it is hidden; the mine tab is not
        // selected again.
        StubRule.waitUntil(mine::isHidden);
        assertEquals("未登录", text(R.id.tv_name));
        assertEquals("请先登录", text(R.id.tv_mobile));
        assertNull(route(R.id.ll_card)); // login first: unrouted
    }

    @Test
    public void sharesInviteThroughWeChatOnly() {
        // Clears the last recorded share so a share from an earlier test cannot satisfy the
        // checks.
        ShareAction.lastShared = null;
        mine.requireView().findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_user).performClick();
        // Keeps the loading dialog shown after the choice, to check later that it was dismissed.
        Dialog loading = ShadowDialog.getLatestDialog();
        // Without com.tencent.mm installed, the flow ends in this toast, and nothing is shared.
        StubRule.waitUntil(() -> "本地需要安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertNull(ShareAction.lastShared);

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the package with the shadow package manager lets the share flow go on to
        // share the poster.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        int[] buttons = {R.id.tv_user, R.id.tv_driver};
        for (int i = 0; i < 2; i++) {
            // Drains work left by the previous round before opening the share dialog again.
            StubRule.waitUntil(() -> true);
            mine.requireView().findViewById(R.id.ll_share).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            // Worked: i = 0 (tv_user) expects poster_3, i = 1 (tv_driver) expects poster_4.
            String poster = "/files/poster_" + (i + 3) + "_V8K2Q7.png";
            StubRule.waitUntil(() -> ShareAction.lastShared != null && ShareAction.lastShared.media.url.endsWith(poster));
            // Checks the dialog captured before the loop; it must still be dismissed after each
            // share.
            assertFalse(loading.isShowing());
        }
    }

    /**
     * Returns "status/driver_id" for the order with this order_sn in the server state, or null if
     * there is none.
     */
    private String orderStatus(String sn) {
        for (JsonElement o : stub.state().getAsJsonArray("orders")) {
            if (sn.equals(o.getAsJsonObject().get("order_sn").getAsString())) {
                return o.getAsJsonObject().get("status").getAsString() + "/" + o.getAsJsonObject().get("driver_id").getAsString();
            }
        }
        return null;
    }

    /** Starts the scanner from the mine tab and hands back what it read, as the scanner's result. */
    private void scan(String qr) {
        // This entry launches the scanner once camera permission is granted.
        mine.requireView().findViewById(R.id.ll_shouru).performClick();
        StubRule.waitUntil(() -> true);
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.qrcode.QRCodeActivity", scanner.getComponent().getClassName());
        // Delivers the scanned text as the scanner's result, under MineFragment.QR_CODE_CODE in
        // the "result" extra.
        shadowOf(activity).receiveResult(scanner, MineFragment.QR_CODE_CODE, new Intent().putExtra("result", qr));
    }

    @Test
    public void scansAQrCodeToTakeAnOrder() {
        // Camera permission is not yet granted, so the click starts a permission request rather
        // than the scanner.
        mine.requireView().findViewById(R.id.ll_saoyisao).performClick();
        StubRule.waitUntil(() -> true);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction()); // no scanner yet
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granting on the application lets every later scan() open the scanner directly.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // Malformed JSON, an empty type and a type without order_info each end in a toast, and no
        // dialog is expected.
        scan("{bad");
        assertEquals("扫码解析失败", ShadowToast.getTextOfLatestToast());
        scan("{\"type\":\"\"}");
        assertEquals("不支持的类型", ShadowToast.getTextOfLatestToast());
        // This gives the same toast as the malformed text.
        scan("{\"type\":\"7\"}"); // no order in it
        assertEquals("扫码解析失败", ShadowToast.getTextOfLatestToast());
        // Types 7 and 8 each carry their own order number and both lead to the confirm dialog.
        for (String[] c : new String[][]{{"7", "DD240601001"}, {"8", "DD240601002"}}) {
            scan("{\"type\":\"" + c[0] + "\",\"order_info\":{\"order_sn\":\"" + c[1] + "\"}}");
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("订单编号:" + c[1] + "扫码成功 是否接单?", ((TextView) confirm.findViewById(R.id.tv_text)).getText().toString());
            // The right button accepts the order, which is sent to the server.
            confirm.findViewById(R.id.tv_right).performClick();
            StubRule.waitUntil(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(GrabInfoActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(c[1], detail.getStringExtra("order_sn"));
            // Worked: "3/8" means the server now holds the order with status 3 and driver_id 8.
            assertEquals("3/8", orderStatus(c[1]));
            // Resetting keeps the next round's wait from matching this round's success toast.
            ShadowToast.reset();
        }
    }
}
