/*
 * Robolectric tests of TimerHelper's three duration formats and its countdown callbacks, plus
 * TimeCount's button text, with the main looper paused so timer ticks run only when a test idles
 * it. Each test works on the instance from getInstance and reports through a Call recorder that
 * keeps the tick strings, the finish flag and the timer passed to setCancel.
 */
package com.valroto.driver.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class TimerHelperTest {
    private final TimerHelper helper = TimerHelper.getInstance();

    /** Records what a timer reports. */
    static class Call implements TimerHelper.TimerHelpCall {
        /**
         * Tick strings in the order they arrive, so ticks.get(0) is the first time reported.
         */
        final List<String> ticks = new ArrayList<>();
        boolean finished;
        /**
         * Set only through setCancel: the refusal test expects it to stay null, and the countdown
         * test expects the same object that onTimer returns.
         */
        CountDownTimer cancel;

        @Override public void started(String time) { ticks.add(time); }
        @Override public void finish() { finished = true; }
        @Override public void setCancel(CountDownTimer cancel) { this.cancel = cancel; }
    }

    @Test
    public void formatsAtTheirBoundaries() {
        assertEquals("00:00:00", helper.generateTime(0));
        // 59_999 ms shows 59 seconds, so part-seconds are dropped, not rounded.
        assertEquals("00:00:59", helper.generateTime(59_999));
        assertEquals("01:00:00", helper.generateTime(3_600_000));
        // 36_065_000 ms is 36_000_000 (10 h) plus 65_000 (1 min 5 s).
        assertEquals("10:01:05", helper.generateTime(36_065_000));
        // 93_784_000 ms is one day (86_400_000) plus 7_384_000, that is 2 h 3 min 4 s; once a day
        // is counted the expected form has a tab and an hour without zero padding.
        assertEquals("1天\t2:03:04", helper.generateTime(93_784_000));

        assertEquals("00:00:59", helper.generateTime2(59_000));
        // The same 93_784_000 ms in the second format has no tab and a zero-padded hour.
        assertEquals("1天02:03:04", helper.generateTime2(93_784_000));
        // 216_000_000 ms is two days (172_800_000) plus 43_200_000, that is 12 h.
        assertEquals("2天12:00:00", helper.generateTime2(216_000_000));

        // Zero gives only the seconds unit, not the full hour, minute and second form.
        assertEquals("0秒", helper.generateTextTime(0));
        assertEquals("00时:00分:59秒", helper.generateTextTime(59_000));
        assertEquals("01时:00分:00秒", helper.generateTextTime(3_600_000));
        // Exactly one day: the day part, a tab, then an unpadded zero hour.
        assertEquals("1天\t0时:00分:00秒", helper.generateTextTime(86_400_000));
    }

    @Test
    public void refusesEmptyZeroNegativeAndNullCalls() {
        Call call = new Call();
        // The cast picks the String overload; onTimer also takes a number, as the next calls show.
        assertNull(helper.onTimer((String) null, call));
        assertNull(helper.onTimer("", call));
        assertNull(helper.onTimer(0, call));
        assertNull(helper.onTimer(-5, call));
        assertNull(helper.onTimer(5, null));
        assertNull(helper.onTimer3(0, call));
        helper.onTimer2(-1, call);
        // None of the refused calls may tick, finish or hand over a timer.
        assertTrue(call.ticks.isEmpty());
        assertFalse(call.finished);
        assertNull(call.cancel);
    }

    @Test
    public void countsDownThenFinishes() {
        Call call = new Call();
        CountDownTimer timer = helper.onTimer("2", call);
        assertSame(timer, call.cancel);
        // idle runs posted work without moving the clock, so the only tick so far shows the full
        // two seconds.
        shadowOf(getMainLooper()).idle();
        assertEquals("00:00:02", call.ticks.get(0));
        // Three seconds is more than the two-second count, so the finish callback must have run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(call.finished);

        Call zero = new Call();
        // Unlike onTimer(0), which returns null above, onTimer2 with 0 is expected to start a
        // count that ends at once.
        helper.onTimer2(0, zero);
        shadowOf(getMainLooper()).idle();
        assertTrue("a zero count still ends", zero.finished);
    }

    @Test
    public void timeCountShowsSecondsThenResend() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        // 3000 ms total with a 1000 ms interval: the first tick shows 3 seconds and the view is
        // not clickable; four seconds later the count is over and the view is clickable again with
        // the resend text.
        new TimeCount(RuntimeEnvironment.getApplication(), 3000, 1000, tv).start();
        shadowOf(getMainLooper()).idle();
        assertEquals("3S", tv.getText().toString());
        assertFalse(tv.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("重新发送", tv.getText().toString());
        assertTrue(tv.isClickable());
    }
}
