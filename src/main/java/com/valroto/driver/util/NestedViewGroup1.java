package com.valroto.driver.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container of the order detail screen, stacking its children top to bottom.
 */
public class NestedViewGroup1 extends LinearLayout {

    public NestedViewGroup1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
