/*
 * Robolectric tests of the driver app's message screens, run against the StubRule stub, whose
 * state() JSON the assertions read back. summary checks one message summary in two hosts: the
 * MessageHomeFragment inside JPTabMainActivity, and the MessageHomeActivity started from that
 * screen's iv_message button. listPagesAndOpensMessage pages MessageActivity's list after seeding
 * notices through stub.admin, then opens one notice in MessageInfoActivity. click and next are
 * public and static so RecordFragmentTest can import them. next takes one started Intent per call,
 * so each expected start must be read once, in the order it happened.
 */
package com.valroto.driver.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jpeng.jptabbar.JPTabBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.valroto.driver.JPTabMainActivity;
import com.valroto.driver.R;
import com.valroto.driver.StubRule;
import com.valroto.driver.base.App;
import com.valroto.driver.home.activity.MessageActivity;
import com.valroto.driver.home.activity.MessageHomeActivity;
import com.valroto.driver.home.activity.MessageHomeFragment;
import com.valroto.driver.home.activity.MessageInfoActivity;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public StubRule stub = new StubRule();

    /**
     * Every click is followed by StubRule.waitUntil with a condition that already holds, so the
     * helper never waits for any particular result; callers that need one wait for it themselves.
     */
    public static void click(View v) {
        v.performClick();
        StubRule.waitUntil(() -> true);
    }

    /**
     * Uses Robolectric's application shadow, which removes and returns the oldest started Intent
     * not yet read, or null if there is none.
     */
    public static Intent next() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the summary does, the same in the tab and the activity: last message, badge, service entry, list entry, clear. */
    private void summary(View root) {
        TextView badge = root.findViewById(R.id.tv_notice);
        // The badge stays hidden until the summary data arrives, so the check waits on its
        // visibility rather than reading it at once.
        StubRule.waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        assertEquals("平台公告", text(root, R.id.tv_message_content));
        // The expected time is taken from the stub's first stored message rather than written into
        // the test, so it follows whatever the seed holds.
        assertEquals(stub.state().getAsJsonArray("messages").get(0).getAsJsonObject().get("create_time").getAsString(), text(root, R.id.tv_message_time));
        click(root.findViewById(R.id.ll_kefu));
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
        click(root.findViewById(R.id.ll_message));
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
        // The title bar's right custom view is the clear action; the badge going GONE is the sign
        // it finished, and the stub state is then searched as serialized text for any message
        // still carrying reader_status "0".
        click(((CommonTitleBar) root.findViewById(R.id.title_bar)).getRightCustomView());
        StubRule.waitUntil(() -> badge.getVisibility() == View.GONE);
        assertFalse(stub.state().get("messages").toString().contains("\"reader_status\":\"0\""));
        // With the server's support URL the entry takes its (unrouted) web route instead of the toast.
        App.getInstance().getSharedPreferences("driver", 0).edit().putString("server_h5_url", "http://127.0.0.1/kefu").commit();
        // Reset first, so a null latest toast shows that this click raised no toast at all.
        ShadowToast.reset();
        click(root.findViewById(R.id.ll_kefu));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void summaryAsTab() {
        ActivityController<JPTabMainActivity> tabs = Robolectric.buildActivity(JPTabMainActivity.class).setup();
        JPTabMainActivity main = tabs.get();
        // iv_message appearing is the sign that the tab screen has finished building before the
        // tab bar is touched.
        StubRule.waitUntil(() -> main.findViewById(R.id.iv_message) != null);
        // Child 2 of the tab bar is clicked, and the loop below then looks for the
        // MessageHomeFragment among the activity's fragments.
        click(((JPTabBar) main.findViewById(R.id.tabbar)).getChildAt(2));
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageHomeFragment) summary(f.getView());
        }
        // The controller is taken down so the tab activity does not outlive the test.
        tabs.pause().stop().destroy();
    }

    @Test
    public void summaryAsActivity() {
        ActivityController<JPTabMainActivity> tabs = Robolectric.buildActivity(JPTabMainActivity.class).setup();
        StubRule.waitUntil(() -> tabs.get().findViewById(R.id.iv_message) != null);
        click(tabs.get().findViewById(R.id.iv_message));
        // The tab screen is destroyed before the message activity is built, but next() still
        // returns the Intent its click started.
        tabs.pause().stop().destroy();
        // The decor view serves as root so that summary's findViewById calls search the whole
        // window of the new activity.
        summary(Robolectric.buildActivity(MessageHomeActivity.class, next()).setup().get().getWindow().getDecorView());
    }

    @Test
    public void listPagesAndOpensMessage() {
        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        StubRule.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(3, rv.getAdapter().getItemCount()); // a short first page: no load-more footer
        // Three seeded rows plus nine new notices make twelve, so the refresh below must fill one
        // full page and add a footer.
        for (int i = 0; i < 9; i++) stub.admin("POST", "/admin/notice", "{\"type\":\"1\",\"title\":\"n" + i + "\"}");
        SmartRefreshLayout srl = list.findViewById(R.id.srl_layout);
        srl.autoRefresh();
        StubRule.waitUntil(() -> rv.getAdapter().getItemCount() == 11); // a full page and the footer
        // RefreshState.None shows that the pull-to-refresh has finished, not merely that the rows
        // arrived.
        assertEquals(RefreshState.None, srl.getState());
        StubRule.waitUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals("n8", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title)); // newest of one minute
        // Scrolling to the footer at position 10 loads the next page: the two remaining rows plus
        // the end footer raise the count from 11 to 13.
        rv.scrollToPosition(10);
        StubRule.waitUntil(() -> rv.getAdapter().getItemCount() == 13);
        rv.scrollToPosition(12);
        StubRule.waitUntil(() -> rv.findViewHolderForAdapterPosition(12) != null);
        assertEquals("没有更多数据", ((TextView) rv.findViewHolderForAdapterPosition(12).itemView).getText().toString());
        assertEquals("订单已取消", text(rv.findViewHolderForAdapterPosition(11).itemView, R.id.tv_title));

        View row = rv.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("平台公告", text(row, R.id.tv_title));
        click(row);
        // The holder is fetched again after the click, because the row may have been rebound; its
        // unread marker must be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.tv_message_num).getVisibility());
        Intent intent = next();
        assertEquals("1", intent.getStringExtra("notice_id"));
        // The detail screen is built from the very Intent the row started, so it receives
        // notice_id "1".
        View info = Robolectric.buildActivity(MessageInfoActivity.class, intent).setup().get().getWindow().getDecorView();
        StubRule.waitUntil(() -> text(info, R.id.tv_content).length() > 0);
        assertEquals("端午节期间平台正常接单，请各位司机注意行车安全。", text(info, R.id.tv_content));
        // Opening the detail leaves the stub's first stored message marked read.
        assertEquals("1", stub.state().getAsJsonArray("messages").get(0).getAsJsonObject().get("reader_status").getAsString());
    }
}
