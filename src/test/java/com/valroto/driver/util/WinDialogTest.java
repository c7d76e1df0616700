/*
 * Robolectric test of WinDialog.showShaiXuanDialog, a filter dialog that takes a keyword and start
 * and end bounds as epoch-second strings and reports (keyword, start, end) to a callback. One test
 * walks through reset, a submit with only a start date, an Enter-key search, a submit with both
 * dates and a reopen with empty bounds, checking the callback values and whether the dialog is
 * showing after each step.
 */
package com.valroto.driver.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.valroto.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WinDialogTest {
    @Test
    public void filterResetsRefusesOneDateSearchesOnEnterAndSubmitsBoth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> got = new ArrayList<>();
        // GregorianCalendar months count from zero, so 4 is the fifth month; dividing by 1000
        // turns the local midnight's millis into seconds.
        long may1 = new GregorianCalendar(2024, 4, 1).getTimeInMillis() / 1000;
        // Adding 86399, one second short of a day, keeps the end on the same day, so both labels
        // are expected to show the same date.
        WinDialog.showShaiXuanDialog(activity, "南京", "" + may1, "" + (may1 + 86399), (v, s, e) -> got.add(v + "|" + s + "|" + e));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView start = dialog.findViewById(R.id.tv_start), end = dialog.findViewById(R.id.tv_end);
        assertEquals("2024-05-01 2024-05-01", start.getText() + " " + end.getText());

        dialog.findViewById(R.id.tv_reset).performClick();
        // Reset reports the keyword at once with both bounds as 0.
        assertEquals("南京|0|0", got.get(0));
        assertEquals("", start.getText().toString());

        // Only a start date (today, from the picker): refused.
        start.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Calendar today = Calendar.getInstance();
        // This set leaves the millisecond field unchanged, but the division by 1000 below drops
        // it, giving today's midnight in seconds.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
        long day = today.getTimeInMillis() / 1000;
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // The dialog stays open and the callback has still been called only once, by reset.
        assertTrue(dialog.isShowing() && got.size() == 1);

        EditText content = dialog.findViewById(R.id.et_content);
        content.setText("上海");
        // Enter in the keyword field searches at once even without an end date, sending 0 for the
        // missing end.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("上海|" + day + "|0", got.get(1));

        end.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        // The end date picked is also today, so the expected end is midnight plus 86399, the day's
        // last second.
        assertEquals("上海|" + day + "|" + (day + 86399), got.get(2));
        assertFalse(dialog.isShowing());

        // Opened again with no bounds: none are sent.
        WinDialog.showShaiXuanDialog(activity, "", "", "", (v, s, e) -> got.add(v + "|" + s + "|" + e));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // Empty bound strings are expected to arrive as 0 and 0.
        assertEquals("|0|0", got.get(3));
    }
}
