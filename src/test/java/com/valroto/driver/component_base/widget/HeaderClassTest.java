/*
 * Checks that HeaderClass's first child shows a default title until the "base" preferences hold a
 * "loading_title", and that value once it is saved.
 */
package com.valroto.driver.component_base.widget;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeaderClassTest {
    private String title(Context c) {
        return ((TextView) new HeaderClass(c).getChildAt(0)).getText().toString();
    }

    @Test
    public void titleComesFromPreferencesOrFallsBack() {
        Context c = RuntimeEnvironment.getApplication();
        // No preference is saved yet, so the built-in default is shown.
        assertEquals("正在刷新", title(c));
        // commit() writes at once, so the next HeaderClass built reads the new title.
        c.getSharedPreferences("base", Context.MODE_PRIVATE).edit().putString("loading_title", "加载中").commit();
        assertEquals("加载中", title(c));
    }
}
