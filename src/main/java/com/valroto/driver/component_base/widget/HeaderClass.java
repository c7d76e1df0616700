/*
 * Supplies a pull-to-refresh header for the SmartRefresh layout that shows only a centered line of
 * small text. The text comes from the "base" preferences store under loading_title, falling back
 * to a fixed default when that entry is empty. All three constructors call initView, so the header
 * is built the same way whether it is created in code or inflated from XML. The refresh callbacks
 * are empty, so the header shows the same text in every state; only the spinner style and the
 * finish delay shape how it behaves.
 */
package com.valroto.driver.component_base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.valroto.driver.component_base.util.utilcode.util.SPUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class HeaderClass extends LinearLayout implements RefreshHeader {

    public HeaderClass(Context context) {
        super(context);
        initView(context);
    }

    public HeaderClass(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderClass(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds the children once per instance; the preference is read here, so a title changed later
     * appears only in headers created afterwards.
     */
    private void initView(Context context) {
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        DensityUtil densityUtil = new DensityUtil();
        ImageView imageIV = new ImageView(context);
        TextView titleTV = new TextView(context);
        String loadingTitle = SPUtils.getInstance("base").getString("loading_title");
        // TextUtils.isEmpty treats null and an empty string alike, so either stored result falls
        // back to the default title.
        titleTV.setText(TextUtils.isEmpty(loadingTitle) ? "正在刷新" : loadingTitle);
        // dip2px converts density-independent pixels to device pixels, so 44 dp becomes 88 px on a
        // 2.0 density screen and 132 px at 3.0.
        LayoutParams imagelayoutParams = new LayoutParams(densityUtil.dip2px(44), densityUtil.dip2px(44));
        imagelayoutParams.gravity = Gravity.CENTER_VERTICAL;
        imageIV.setLayoutParams(imagelayoutParams);

        // The text keeps its own width but shares the 44 dp height; with CENTER on both the params
        // and the view, the label sits in the middle of that band.
        LayoutParams textlayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, densityUtil.dip2px(44));
        textlayoutParams.gravity = Gravity.CENTER;
        titleTV.setLayoutParams(textlayoutParams);
        titleTV.setGravity(Gravity.CENTER);
        titleTV.setTextSize(12);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, densityUtil.dip2px(70));
        this.addView(titleTV);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down together with the content while the user pulls,
        // instead of staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... ints) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int i, int i1) {
    }

    @Override
    public void onHorizontalDrag(float v, int i, int i1) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean b) {
        // The value is the delay in milliseconds the refresh layout waits after a finish before
        // retracting the header, so the text stays visible for half a second.
        return 500;
    }

    @Override
    public void onMoving(boolean b, float v, int i, int i1, int i2) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int i, int i1) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState refreshState, @NonNull RefreshState refreshState1) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the layout not to forward horizontal drags, so onHorizontalDrag is
        // not expected to be called.
        return false;
    }
}
