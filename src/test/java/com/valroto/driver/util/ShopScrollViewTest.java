/*
 * Checks ShopScrollView's threshold callbacks by calling onScrollChanged(x, y, oldX, oldY)
 * directly, with no real scrolling. OnPosition is counted when the vertical offset reaches the
 * threshold set by setIntT, and onPositionChanged when the offset drops back below it.
 */
package com.valroto.driver.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopScrollViewTest {
    /**
     * Counters that the listener increments, one for each callback kind.
     */
    private int reached, left;

    @Test
    public void callsBackOncePerCrossing() {
        ShopScrollView view = new ShopScrollView(RuntimeEnvironment.getApplication());
        view.setPositionListener(new ShopScrollView.onScrollPositionListener() {
            @Override public void OnPosition() { reached++; }
            @Override public void onPositionChanged() { left++; }
        });
        view.onScrollChanged(0, 500, 0, 0);
        assertEquals("threshold 0 turns callbacks off", 0, reached + left);

        view.setIntT(100);
        // Trace: 100 reaches the threshold (reached 1), 150 stays above (no call), 99 drops below
        // (left 1), 10 stays below, and 120 crosses again (reached 2).
        view.onScrollChanged(0, 100, 0, 0);
        view.onScrollChanged(0, 150, 0, 100);
        assertEquals(1, reached);
        view.onScrollChanged(0, 99, 0, 150);
        view.onScrollChanged(0, 10, 0, 99);
        assertEquals(1, left);
        view.onScrollChanged(0, 120, 0, 10);
        assertEquals(2, reached);
    }
}
