/*
 * A GridView that measures to its full content height rather than scrolling, in the same way as
 * MyListView.
 */
package com.valroto.driver.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {

    public WrapHeightGridView(Context context) {
        // The shorter constructors chain to the three-argument one with null attributes and style
        // 0.
        this(context, null);
    }

    public WrapHeightGridView(Context context,AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec){

        // The shift keeps the size within the 30 bits a MeasureSpec allows for size.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
