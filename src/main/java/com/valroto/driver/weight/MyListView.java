/*
 * A ListView that measures with an effectively unbounded height, so it reports its full content
 * height; this lets it be nested in a scrolling parent without scrolling internally.
 */
package com.valroto.driver.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }


    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the full content height so all items are shown
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in the 30 bits a MeasureSpec leaves
        // beside its two mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
