/*
 * Wraps a focusable PopupWindow configured once by the builder. When darkening is asked for and
 * the builder's context is an Activity, showAtLocation lowers that activity window's alpha and a
 * dismiss listener sets it back to 1, so the window stays dimmed from show until dismiss. Any
 * other context gets no dimming.
 */
package com.valroto.driver.component_base.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window built with PopupWindowBuilder; it can darken the activity behind it while shown.
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;
    /**
     * Set only in the darkening case; null means showAtLocation leaves the activity alone and no
     * dismiss listener was registered.
     */
    private Window darkened;
    private float darkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // The last argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        // 0, the builder default, keeps the PopupWindow's own animation.
        if (builder.animationStyle != 0) {
            popupWindow.setAnimationStyle(builder.animationStyle);
        }
        if (builder.backgroundDark && builder.context instanceof Activity) {
            darkened = ((Activity) builder.context).getWindow();
            darkAlpha = builder.bgDarkAlpha;
            popupWindow.setOnDismissListener(() -> setAlpha(1f));
        }
    }

    /**
     * Changes the alpha attribute of the whole activity window; e.g. the default 0.7 leaves it 70%
     * opaque.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = darkened.getAttributes();
        params.alpha = alpha;
        darkened.setAttributes(params);
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (darkened != null) {
            setAlpha(darkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        // Dismissing runs the listener set in the constructor, which restores the activity alpha
        // when it was lowered.
        popupWindow.dismiss();
    }

    /**
     * Collects settings that the CustomPopWindow constructor reads directly; each create() builds
     * a new popup from the current values.
     */
    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean backgroundDark;
        private float bgDarkAlpha = 0.7f;
        private int animationStyle;
        /**
         * Width and height stay at wrap content unless size() is called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int style) {
            animationStyle = style;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
