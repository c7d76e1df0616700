package com.valroto.driver;

import androidx.fragment.app.Fragment;

import com.jpeng.jptabbar.JPTabBar;
import com.valroto.driver.home.activity.MessageHomeFragment;
import com.valroto.driver.home.fragment.GrabFragment;
import com.valroto.driver.mine.frament.MineFragment;
import com.valroto.driver.order.fragment.RecordFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JPTabMainActivityTest {
    @Rule
    public StubRule stub = new StubRule();

    private Fragment shown(JPTabMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.layout_pager) return f;
        }
        return null;
    }

    @Test
    public void startsWithFourTabsAndSwitchesBetweenThem() {
        ActivityController<JPTabMainActivity> controller = Robolectric.buildActivity(JPTabMainActivity.class).setup();
        JPTabMainActivity activity = controller.get();
        StubRule.waitUntil(() -> shown(activity) != null);
        JPTabBar bar = activity.findViewById(R.id.tabbar);
        assertEquals(4, bar.getChildCount());

        Class<?>[] expected = {GrabFragment.class, RecordFragment.class, MessageHomeFragment.class, MineFragment.class};
        for (int i : new int[]{1, 2, 3, 0}) {
            bar.getChildAt(i).performClick();
            StubRule.waitUntil(() -> true);
            assertTrue("tab " + i, expected[i].isInstance(shown(activity)));
        }
        controller.pause().stop().destroy();
    }
}
