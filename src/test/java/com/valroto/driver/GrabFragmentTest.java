/*
 * Drives the main screen's grab tab from start to finish against a stub server. The test reads the
 * order list through its RecyclerView adapter, clicks rows, dialogs and the work switch, then
 * checks toasts, started activities, work/rest broadcasts and the stub's stored state. The steps
 * must run in the order written, because each one depends on what the earlier steps left behind.
 * The notice dialog is kept so the filter drawer can be told apart from it, the filter leaves one
 * order, later publishes refill the list, and the last step edits the same driver record.
 */
package com.valroto.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jpeng.jptabbar.JPTabBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.GradListBean;
import com.valroto.driver.home.activity.GrabInfoActivity;
import com.valroto.driver.home.fragment.GrabFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Under Robolectric, dialogs, toasts, broadcasts and media players are shadows, so the test
 * inspects them directly.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabFragmentTest {
    /**
     * The rule supplies the stub used below for admin calls, for reading its state through
     * state(), and for connectPushes().
     */
    @Rule
    public StubRule stub = new StubRule();

    /**
     * Returns the order list's adapter. Callers poll its item count because each load lands some
     * time after the action that triggers it.
     */
    static RecyclerView.Adapter<?> list(View root) {
        return ((RecyclerView) root.findViewById(R.id.rv_list)).getAdapter();
    }

    static View row(View root, int position) {
        // Idling 600 ms lets pending layout finish. Without it, findViewHolderForAdapterPosition
        // can return null for a row not yet laid out, and itemView would then throw.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return ((RecyclerView) root.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The work/rest broadcasts sent so far. */
    static List<String> sent(Activity activity) {
        // Keeps the data extra of each myBroadCastAction broadcast in the order they were sent, so
        // tests can compare whole sequences such as rest then work.
        List<String> sent = new ArrayList<>();
        for (Intent i : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("myBroadCastAction".equals(i.getAction())) sent.add(i.getStringExtra("data"));
        }
        return sent;
    }

    /**
     * This is one long scenario rather than several tests, because the list, the filter and the
     * driver record carry over from step to step.
     */
    @Test
    public void listFilterSwitchGrabBadgeAndPush() {
        ActivityController<JPTabMainActivity> controller = Robolectric.buildActivity(JPTabMainActivity.class).setup();
        JPTabMainActivity activity = controller.get();
        // The root view is captured once. Later finds on it return the views as they are at that
        // moment.
        View root = GrabFragment.getInstance().getView();
        StubRule.waitUntil(() -> list(root).getItemCount() == 2);
        // The list shows and the entry image is hidden here; the end of the test reverses both by
        // changing the driver's status.
        assertEquals(View.VISIBLE, root.findViewById(R.id.srl_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.iv_img).getVisibility());
        CheckBox work = root.findViewById(R.id.cb_left_state);
        assertTrue(work.isChecked());
        // unread badge and the notice popup
        TextView unread = root.findViewById(R.id.tv_unread);
        StubRule.waitUntil(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", unread.getText().toString());
        // A reference to the notice is kept so the filter step can wait for a different dialog.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("平台公告", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        notice.findViewById(R.id.tv_confirm).performClick();
        assertTrue(!notice.isShowing());

        // filter drawer: goods type 建材 (id 2)
        root.findViewById(R.id.iv_choose).performClick();
        StubRule.waitUntil(() -> ShadowDialog.getLatestDialog() != notice);
        Dialog drawer = ShadowDialog.getLatestDialog();
        RecyclerView goods = drawer.findViewById(R.id.recyclerView);
        // Gives the drawer's goods list time to lay out, so position 2 has a view holder to click.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        goods.findViewHolderForAdapterPosition(2).itemView.performClick();
        drawer.findViewById(R.id.tv_submit).performClick();
        // With the filter applied, only one order is left in the list.
        StubRule.waitUntil(() -> list(root).getItemCount() == 1);

        // grab from the row
        row(root, 0).findViewById(R.id.tv_grab).performClick();
        StubRule.waitUntil(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful grab opens the detail screen with that order's number. The single row left
        // then shows the no-orders text.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrabInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DD240601002", next.getStringExtra("order_sn"));
        assertEquals("暂无订单", ((TextView) row(root, 0).findViewById(R.id.tv_text)).getText().toString());

        // work switch: off as the list says (rest), then on by the driver (work)
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Marks the driver as resting on the stub. The next refresh must then uncheck the switch
        // and send exactly one rest broadcast.
        stub.admin("POST", "/admin/driver", "{\"is_work\":\"0\"}");
        SmartRefreshLayout refresh = root.findViewById(R.id.srl_layout);
        refresh.autoRefresh();
        StubRule.waitUntil(() -> !work.isChecked() && sent(activity).equals(Arrays.asList("rest")));
        // Checking the switch by hand sends work after rest, and the stub's driver record then
        // stores is_work as 1.
        work.setChecked(true);
        StubRule.waitUntil(() -> sent(activity).equals(Arrays.asList("rest", "work")));
        assertEquals("1", stub.state().getAsJsonObject("driver").get("is_work").getAsString());

        // refresh shows the orders published meanwhile; a "5555" push plays the sound and reloads page 1,
        // whose first row is the newest order
        for (int i = 0; i < 11; i++) stub.admin("POST", "/admin/publish", "{\"goods_type\":\"2\"}");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600)); // the last refresh finishes
        refresh.autoRefresh();
        // Eleven new goods type 2 orders are more than the 10 rows expected, so only one page is
        // listed. The check waits until row 0 has a grab button again.
        StubRule.waitUntil(() -> list(root).getItemCount() == 10 && row(root, 0).findViewById(R.id.tv_grab) != null);

        // a grab answered after a refresh moved the rows removes the grabbed order, not the row now at its place
        View take = row(root, 0).findViewById(R.id.tv_grab);
        // Captures row 0's order number and its grab button before a new publish and refresh shift
        // every row down by one.
        String taken = ((GradListBean.ListBean) ((BaseQuickAdapter<?, ?>) list(root)).getData().get(0)).getOrder_sn();
        String fresh = stub.admin("POST", "/admin/publish", "{\"goods_type\":\"2\"}").getAsJsonObject("data").get("order_sn").getAsString();
        refresh.autoRefresh();
        try {
            Thread.sleep(500); // the refresh's answer waits on the main looper
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Clears earlier toasts so the wait below can only match the toast from this grab.
        ShadowToast.reset();
        // Clicks the button captured before the refresh. The grabbed order must leave the list,
        // and the freshly published order must stay in row 0.
        take.performClick();
        StubRule.waitUntil(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        List<?> rows = ((BaseQuickAdapter<?, ?>) list(root)).getData();
        assertEquals(fresh, ((GradListBean.ListBean) rows.get(0)).getOrder_sn());
        for (Object o : rows) assertTrue(!taken.equals(((GradListBean.ListBean) o).getOrder_sn()));

        // Records every MediaPlayer created from here on, so the player started by the push can be
        // checked.
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Gives every data source a 1000 ms duration, so the shadow player accepts it and can
        // reach the started state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        // Once pushes are connected, publishing an order reaches the app, which plays a sound and
        // reloads page 1.
        stub.connectPushes();
        String sn = stub.admin("POST", "/admin/publish", "{\"goods_type\":\"2\"}").getAsJsonObject("data").get("order_sn").getAsString();
        StubRule.waitUntil(() -> sn.equals(((GradListBean.ListBean) ((BaseQuickAdapter<?, ?>) list(root)).getData().get(0)).getOrder_sn()));
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());

        // a driver not yet approved sees the entry image instead of the list
        stub.admin("POST", "/admin/driver", "{\"status\":3}");
        // Leaving the grab tab and coming back is what brings the new status into view here.
        JPTabBar bar = activity.findViewById(R.id.tabbar);
        bar.getChildAt(1).performClick();
        bar.getChildAt(0).performClick();
        StubRule.waitUntil(() -> root.findViewById(R.id.iv_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.srl_layout).getVisibility());
        // Along with the list being hidden, the app model ends up off duty.
        assertEquals("0", App.getModel().getIs_work());
        // The first screen is fully torn down before a second main screen goes through its own
        // whole lifecycle.
        controller.pause().stop().destroy();
        Robolectric.buildActivity(JPTabMainActivity.class).setup().pause().stop().destroy(); // a second main screen's grab tab
    }
}
