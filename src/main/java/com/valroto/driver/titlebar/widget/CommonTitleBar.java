/*
 * Builds every child view once in the constructor from the CommonTitleBar styled attributes, then
 * keeps no further layout state. Each clickable child goes through click(), which hands the tap
 * and an ACTION_ constant to the one registered listener. The getters return the views made here.
 * The two custom-view getters return null unless that side was given the custom type.
 */
package com.valroto.driver.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroto.driver.R;

/**
 * Title bar built in code: a back button or custom view on the left, a centred title, and a text,
 * button or custom view on the right, chosen by the layout's CommonTitleBar attributes.
 */
public class CommonTitleBar extends RelativeLayout {
    /**
     * These values reach OnTitleBarListener.onClicked as action and tell the listener which child
     * was tapped.
     */
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    /**
     * These match the integers read from leftType and rightType. leftType defaults to TYPE_BUTTON,
     * so a bar with no attributes still gets a back button.
     */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_BUTTON = 2;
    private static final int TYPE_CUSTOM = 3;

    private final TextView centerTextView;
    private final TextView rightTextView;
    /**
     * Null unless leftType is TYPE_CUSTOM; rightCustomView likewise needs rightType TYPE_CUSTOM.
     */
    private View leftCustomView;
    private View rightCustomView;
    /**
     * May stay null; click() then ignores taps.
     */
    private OnTitleBarListener listener;

    public interface OnTitleBarListener {
        /**
         * This class always passes null as extra.
         */
        void onClicked(View v, int action, String extra);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // The default is an opaque dark grey, shared by the centre and right text.
        int textColor = a.getColor(R.styleable.CommonTitleBar_centerTextColor, 0xFF333333);
        setBackgroundColor(a.getColor(R.styleable.CommonTitleBar_titleBarColor, Color.WHITE));
        // Every child takes this height. For example, at density 2.0 it is 96 px.
        int height = dp(48);

        int leftType = a.getInt(R.styleable.CommonTitleBar_leftType, TYPE_BUTTON);
        if (leftType == TYPE_BUTTON) {
            ImageButton back = new ImageButton(context);
            back.setImageResource(R.drawable.ic_title_back);
            back.setBackgroundColor(Color.TRANSPARENT);
            back.setOnClickListener(v -> click(v, ACTION_LEFT_BUTTON));
            addView(back, params(dp(48), height, ALIGN_PARENT_LEFT));
        } else if (leftType == TYPE_CUSTOM) {
            // Inflated with this bar as parent for parsing but not attached; addView attaches it
            // with the params built here.
            leftCustomView = inflate(context, a.getResourceId(R.styleable.CommonTitleBar_leftCustomView, 0));
            addView(leftCustomView, params(LayoutParams.WRAP_CONTENT, height, ALIGN_PARENT_LEFT));
        }

        // The centre title is added whatever the left and right types are.
        centerTextView = text(context, a.getString(R.styleable.CommonTitleBar_centerText), textColor);
        centerTextView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(centerTextView, params(LayoutParams.WRAP_CONTENT, height, CENTER_IN_PARENT));

        // Built even when it is not shown, so getRightTextView never returns null, though the view
        // may never be added to the bar.
        rightTextView = text(context, a.getString(R.styleable.CommonTitleBar_rightText), textColor);
        rightTextView.setPadding(dp(15), 0, dp(15), 0);
        // The default 0 matches no TYPE_ value, so no right view is added.
        int rightType = a.getInt(R.styleable.CommonTitleBar_rightType, 0);
        if (rightType == TYPE_TEXT) {
            rightTextView.setOnClickListener(v -> click(v, ACTION_RIGHT_TEXT));
            addView(rightTextView, params(LayoutParams.WRAP_CONTENT, height, ALIGN_PARENT_RIGHT));
        } else if (rightType == TYPE_BUTTON) {
            ImageButton button = new ImageButton(context);
            button.setImageResource(a.getResourceId(R.styleable.CommonTitleBar_rightImageResource, 0));
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setOnClickListener(v -> click(v, ACTION_RIGHT_BUTTON));
            addView(button, params(dp(48), height, ALIGN_PARENT_RIGHT));
        } else if (rightType == TYPE_CUSTOM) {
            rightCustomView = inflate(context, a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0));
            addView(rightCustomView, params(LayoutParams.WRAP_CONTENT, height, ALIGN_PARENT_RIGHT));
        }
        // Every attribute has been read by this point; the array must not be used after recycling.
        a.recycle();
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public View getLeftCustomView() {
        return leftCustomView;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }

    /**
     * Every click handler in the constructor goes through here.
     */
    private void click(View v, int action) {
        if (listener != null) {
            listener.onClicked(v, action, null);
        }
    }

    /**
     * With attachToRoot false, the inflated root is returned rather than this bar.
     */
    private View inflate(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, this, false);
    }

    private TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Each child gets exactly one placement rule, for example ALIGN_PARENT_RIGHT.
     */
    private LayoutParams params(int width, int height, int rule) {
        LayoutParams lp = new LayoutParams(width, height);
        lp.addRule(rule);
        return lp;
    }

    /**
     * Rounds dp to pixels. For example, 15 dp at density 3.0 gives 45 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
