/*
 * Drives the order-record tab of the main screen. RecordFragment holds two RecordItemFragment
 * tabs, each with tag buttons, a pull-to-refresh list, and a date filter dialog opened from the
 * activity. The stub is seeded through admin calls: /admin/publish creates an order and returns
 * its order_sn, and grab sends the app's Dorder 1004 request to put an order in the driver's
 * hands. A single long test checks what each tab shows, and that a refresh shows the cached page
 * before the network page; an adapter observer records the order. It also checks how rows route by
 * tag, and how the filter is validated and applied to both tabs.
 */
package com.valroto.driver.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jpeng.jptabbar.JPTabBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.valroto.driver.JPTabMainActivity;
import com.valroto.driver.R;
import com.valroto.driver.StubRule;
import com.valroto.driver.home.activity.CancelOrderActivity;
import com.valroto.driver.home.activity.GrabInfoActivity;
import com.valroto.driver.order.fragment.RecordFragment;
import com.valroto.driver.order.fragment.RecordItemFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.valroto.driver.home.MessagesTest.click;
import static com.valroto.driver.home.MessagesTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {
    @Rule
    public StubRule stub = new StubRule();

    private void grab(String orderSn) {
        stub.admin("POST", "/api", "{\"module\":\"Dorder\",\"code\":\"1004\",\"data\":{\"access_token\":\"test-token\",\"order_sn\":\"" + orderSn + "\"}}");
    }

    private static List<?> rows(View tab) {
        // Reads the adapter's data list rather than its item count, so sizes compare records only.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) tab.findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    @Test
    public void twoTabsTagsCacheFilterAndRows() {
        // A logistics order (type 2) of five days ago in the driver's hands, for the second tab.
        String old = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() - 5 * 86400000L));
        // The published order's number is read back from the reply and grabbed at once.
        grab(stub.admin("POST", "/admin/publish", "{\"type\":{\"id\":2,\"title\":\"物流订单\"},\"use_time\":\"" + old + "\"}")
                .getAsJsonObject("data").get("order_sn").getAsString());
        ActivityController<JPTabMainActivity> tabs = Robolectric.buildActivity(JPTabMainActivity.class).setup();
        StubRule.waitUntil(() -> tabs.get().findViewById(R.id.iv_message) != null);
        // Child 1 of the tab bar is clicked, and the loop below finds the RecordFragment.
        click(((JPTabBar) tabs.get().findViewById(R.id.tabbar)).getChildAt(1));
        RecordFragment records = null;
        for (Fragment f : tabs.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) records = (RecordFragment) f;
        }
        List<View> views = new ArrayList<>();
        // The tab views are taken from RecordFragment's child fragments in the order the manager
        // lists them; the first is used as tab one.
        for (Fragment f : records.getChildFragmentManager().getFragments()) {
            if (f instanceof RecordItemFragment) views.add(f.getView());
        }
        View tab1 = views.get(0), tab2 = views.get(1);
        StubRule.waitUntil(() -> rows(tab1).size() == 2 && rows(tab2).size() == 1); // orders 4 and 3; the new one

        // Pull to refresh: the cached page first, then the network's with the order just grabbed.
        List<Integer> shown = new ArrayList<>();
        RecyclerView rv1 = tab1.findViewById(R.id.rv_list);
        // Each full data change records the row count at that moment, so the list's first entry
        // shows which page was drawn first.
        rv1.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(rows(tab1).size());
            }
        });
        // A further grab before the refresh makes the network page (3 rows) differ from the cached
        // one (2 rows).
        grab("DD240601001");
        ((SmartRefreshLayout) tab1.findViewById(R.id.srl_layout)).autoRefresh();
        StubRule.waitUntil(() -> rows(tab1).size() == 3);
        assertEquals(2, (int) shown.get(0));

        // A row opens the detail for tags 1 and 2, the cancelled-order screen for tag 3.
        click(rv1.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = next();
        assertEquals(GrabInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DD240601004", detail.getStringExtra("order_sn"));
        // Cleared so that the first recorded count belongs to the tag switch alone.
        shown.clear();
        click(tab1.findViewById(R.id.rb3));
        StubRule.waitUntil(() -> rows(tab1).size() == 1);
        assertEquals(1, (int) shown.get(0)); // nothing cached for this tag: no other tag's page first
        StubRule.waitUntil(() -> rv1.findViewHolderForAdapterPosition(0) != null);
        click(rv1.findViewHolderForAdapterPosition(0).itemView);
        Intent cancel = next();
        // Under tag 3, the row opens CancelOrderActivity instead.
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("DD240601006", cancel.getStringExtra("order_sn"));

        // The filter, today to today from the date picker, goes to both tabs and stays for each tag;
        // an end a year before the start is refused and not kept.
        click(tabs.get().findViewById(R.id.ll_shaixuan));
        Dialog filter = ShadowDialog.getLatestDialog();
        click(filter.findViewById(R.id.tv_reset)); // the bounds are static: drop what another test left
        // The start picker is confirmed unchanged, which sets the start to the picker's initial
        // date.
        click(filter.findViewById(R.id.tv_start));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        click(filter.findViewById(R.id.tv_end));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's first child is taken as the year column.
        NumberPicker years = (NumberPicker) ((ViewGroup) picker.findViewById(R.id.timepicker)).getChildAt(0);
        int year = years.getValue();
        // The listener is called directly because NumberPicker.setValue does not notify it; this
        // moves the end one year back.
        shadowOf(years).getOnValueChangeListener().onValueChange(years, year, year - 1);
        click(picker.findViewById(R.id.tv_confirm));
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        click(filter.findViewById(R.id.tv_submit));
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // The refused end is not kept: submitting reports the missing end, and the field stays
        // empty.
        assertEquals("", ((TextView) filter.findViewById(R.id.tv_end)).getText().toString());
        click(filter.findViewById(R.id.tv_end));
        // Moving the year back to its first value gives an end equal to the start, which is
        // accepted.
        shadowOf(years).getOnValueChangeListener().onValueChange(years, year - 1, year);
        click(picker.findViewById(R.id.tv_confirm));
        click(filter.findViewById(R.id.tv_submit));
        StubRule.waitUntil(() -> rows(tab1).isEmpty() && rows(tab2).isEmpty()); // cancelled 3 days ago; 5 days ago
        // The filter stays in force while switching tags, and each tag's list is waited on after
        // the switch.
        click(tab1.findViewById(R.id.rb1));
        StubRule.waitUntil(() -> rows(tab1).size() == 3);
        click(tab1.findViewById(R.id.rb2));
        StubRule.waitUntil(() -> rows(tab1).isEmpty()); // completed 2 days ago
        SmartRefreshLayout refresh2 = tab2.findViewById(R.id.srl_layout);
        refresh2.autoRefresh(); // the empty tab again: its cached empty page, then the network's
        StubRule.waitUntil(() -> refresh2.getState() == RefreshState.None);
        // The tab activity is taken down so that it does not outlive the test.
        tabs.pause().stop().destroy();
    }
}
