/*
 * Robolectric test of MaxHeightView's height cap on a 1000dp-tall mdpi screen, where one dp is one
 * pixel. Each view is measured with a fixed 100px width and a chosen height spec, and the test
 * expects the height to be held to a share of the screen height (0.6 by default, mhv_maxRatio when
 * set) or to mhv_maxHeight, whichever is lower.
 */
package com.valroto.driver.weight;

import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;

import com.valroto.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp-mdpi")
public class MaxHeightViewTest {

    private int measure(MaxHeightView view, int mode, int size) {
        // Only the height spec varies; the width is always exactly 100px.
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, mode));
        return view.getMeasuredHeight();
    }

    private MaxHeightView withAttrs(String height, String ratio) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        // Each attribute is added only when given, so a null argument leaves the view's default in
        // place.
        if (height != null) builder.addAttribute(R.attr.mhv_maxHeight, height);
        if (ratio != null) builder.addAttribute(R.attr.mhv_maxRatio, ratio);
        AttributeSet attrs = builder.build();
        return new MaxHeightView(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void capsAtRatioOfScreenOrGivenHeight() {
        int screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        MaxHeightView plain = new MaxHeightView(RuntimeEnvironment.getApplication());
        // A 5000px request is cut to 0.6 of heightPixels, truncated by the cast; for example, 1000
        // gives 600.
        assertEquals((int) (0.6f * screen), measure(plain, MeasureSpec.EXACTLY, 5000));
        // A request below the cap passes through unchanged.
        assertEquals(300, measure(plain, MeasureSpec.EXACTLY, 300));

        assertEquals(200, measure(withAttrs("200px", null), MeasureSpec.EXACTLY, 5000));
        assertEquals("a set height above the ratio cap is cut to it",
                (int) (0.6f * screen), measure(withAttrs("5000px", null), MeasureSpec.EXACTLY, 5000));
        // A ratio of 0.25 replaces the default 0.6 share.
        assertEquals((int) (0.25f * screen), measure(withAttrs(null, "0.25"), MeasureSpec.EXACTLY, 5000));
        plain.addView(new View(RuntimeEnvironment.getApplication()), new LinearLayout.LayoutParams(100, 5000));
        // UNSPECIFIED with a 5000px-tall child is what a scrolling parent passes; the height is
        // still capped at 0.6 of the screen.
        assertEquals("a scrolling parent's unbounded height is capped too", (int) (0.6f * screen), measure(plain, MeasureSpec.UNSPECIFIED, 0));
    }
}
