/*
 * Opens the settings, service, car and withdrawal-record screens directly with Robolectric against
 * the StubRule server and checks what they show and send. The settings test toggles the voice
 * switch, opens the fee standard for a set city and closes the account, checking both the app's
 * token and the server state. The withdrawal test seeds records through the server's /api
 * endpoint, then pages, refreshes and fails with an expired token. Every wait goes through
 * StubRule.waitUntil, which idles the main looper until the asynchronous answer is applied.
 */
package com.valroto.driver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.valroto.driver.base.App;
import com.valroto.driver.mine.activity.KeFuActivity;
import com.valroto.driver.mine.activity.MyCarActivity;
import com.valroto.driver.mine.activity.SettingActivity;
import com.valroto.driver.mine.activity.tixian.PutForwadRecordListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineSettingsScreensTest {
    @Rule
    public StubRule stub = new StubRule();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowChangeFeesAndCloseTheAccount() {
        // Set before the activity is built, so the fee dialog asks for this city's standard.
        App.getModel().setCity_id("440300");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch voice = a.findViewById(R.id.sw_voice);
        // The switch starts unchecked and becomes checked only once the server's settings arrive.
        StubRule.waitUntil(voice::isChecked);
        voice.performClick();
        StubRule.waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Toggling off is saved on the server as is_voice "0".
        assertEquals("0", stub.state().getAsJsonObject("driver").getAsJsonObject("settings").get("is_voice").getAsString());

        a.findViewById(R.id.tv_shoufei).performClick();
        StubRule.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("深圳市收费标准"));

        a.findViewById(R.id.tv_zhuxiao).performClick();
        // Confirms closing the account; the activity then finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubRule.waitUntil(a::isFinishing);
        // The token is cleared both locally and in the server's driver record.
        assertEquals("", App.getModel().getAccess_token());
        assertEquals("", stub.state().getAsJsonObject("driver").get("access_token").getAsString());
    }

    @Test
    public void serviceAndCarScreensShowTheirData() {
        KeFuActivity kefu = Robolectric.buildActivity(KeFuActivity.class).setup().get();
        // Waits for the phone number, which arrives from the server after setup.
        StubRule.waitUntil(() -> !text(kefu, R.id.tv_phone).isEmpty());
        assertEquals("09:00-18:00", text(kefu, R.id.tv_work_time));
        kefu.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(kefu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the number opens the dialer with a tel: URI and does not place a call.
        assertEquals("tel:400-800-1234", dial.getDataString());

        MyCarActivity car = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        StubRule.waitUntil(() -> !text(car, R.id.tv_car_number).isEmpty());
        assertEquals("粤B·D1234", text(car, R.id.tv_car_number));
        assertEquals("厢式货车 4.2米", text(car, R.id.tv_car_type));
    }

    @Test
    public void withdrawalRecordsPageRefreshAndStopOnFailure() {
        // Posts as the app would to module Dwallet, code 1002; cash runs 10 to 20, with i = 10
        // posting 20.
        for (int i = 0; i < 11; i++) { // eleven more withdrawals: twelve records, two pages
            stub.admin("POST", "/api", "{\"module\":\"Dwallet\",\"code\":\"1002\",\"data\":{\"access_token\":\"test-token\","
                    + "\"type\":\"3\",\"number\":\"6225880212345678\",\"cash\":\"" + (10 + i) + "\"}}");
        }
        PutForwadRecordListActivity a = Robolectric.buildActivity(PutForwadRecordListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 records out of 12.
        StubRule.waitUntil(() -> adapter.getData().size() == 10);
        assertEquals("￥20.00  审核中", text(a, android.R.id.text1));
        // Reaching the last item loads the next page, which adds the remaining 2.
        list.scrollToPosition(adapter.getItemCount() - 1);
        StubRule.waitUntil(() -> adapter.getData().size() == 12);

        list.scrollToPosition(0); // pulled at the top: the list's end, which loads more, is out of view
        SmartRefreshLayout refresh = a.findViewById(R.id.srl_layout);
        // A refresh reloads only the first page, so the list drops back to 10.
        refresh.autoRefresh();
        StubRule.waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(10, adapter.getData().size());

        // The server rejects this token, so the refresh ends with the expired-login toast.
        App.getModel().setAccess_token("expired");
        refresh.autoRefresh();
        StubRule.waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
