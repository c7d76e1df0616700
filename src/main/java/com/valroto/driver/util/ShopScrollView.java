/*
 * A ScrollView that tells a listener when its vertical scroll offset crosses a threshold set with
 * setIntT. It remembers which side of the threshold it was last reported on, so each crossing
 * fires exactly one callback: OnPosition when the offset reaches the threshold, and
 * onPositionChanged when it drops back below it. A threshold of 0, or no listener, means no
 * callbacks.
 */
package com.valroto.driver.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

public class ShopScrollView extends ScrollView {
    /**
     * Threshold as a vertical scroll offset in pixels; the default 0 turns the callbacks off.
     */
    private int intT = 0;
    /**
     * True from an OnPosition call until the next onPositionChanged call. It starts false, so the
     * first callback can only be OnPosition. It is not reset when the threshold or listener
     * changes.
     */
    private boolean isPosition = false;

    public ShopScrollView(Context context) {
        this(context, null);
    }

    public ShopScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 重写 onScrollChanged
     *
     * @param l    当前滚动条的左位置
     * @param t    当前滚动条的顶部位置
     * @param oldl 先前滚动的左位置
     * @param oldt 先前滚动的顶部位置
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Example with intT = 300: scrolling from 250 to 310 fires OnPosition once, going on to
        // 400 fires nothing, and coming back to 290 fires onPositionChanged.
        if (getPositionListener() != null) {
            if (intT != 0) {
                if (t >= intT) {
                    if (!isPosition) {
                        getPositionListener().OnPosition();
                        isPosition = true;
                        Log.e("aaaaaa", "停止滑动回调");
                    }
                } else {
                    if (isPosition) {
                        getPositionListener().onPositionChanged();
                        isPosition = false;
                        Log.e("aaaaaa", "滑动回调");
                    }
                }
            }
        }
    }

    public onScrollPositionListener getPositionListener() {
        return positionListener;
    }

    public void setPositionListener(onScrollPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    private ShopScrollView.onScrollPositionListener positionListener;

    public int getIntT() {
        return intT;
    }

    public void setIntT(int intT) {
        this.intT = intT;
    }

    public interface onScrollPositionListener {
        void OnPosition();

        void onPositionChanged();
    }
}
