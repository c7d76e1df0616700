// Stand-in for XPopup's BasePopupView: a full-screen shadow view holding the popup's layout, shown in a Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    public PopupPosition popupPosition;
    public View atView;
    protected Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7f000000);
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** Sets where the inflated layout sits in the full-screen popup. */
    protected abstract void place(LayoutParams lp);

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * The popup and its shadow appear and go at once, with no animation, unlike XPopup, which
     * animates both by default.
     */
    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                FrameLayout box = new FrameLayout(getContext()) {
                    @Override
                    protected void onMeasure(int w, int h) {
                        int max = getMaxHeight();
                        if (max > 0 && MeasureSpec.getSize(h) > max) {
                            h = MeasureSpec.makeMeasureSpec(max, MeasureSpec.getMode(h));
                        }
                        super.onMeasure(w, h);
                    }
                };
                View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), box, false);
                box.addView(impl);
                LayoutParams lp = new LayoutParams(impl.getLayoutParams().width, impl.getLayoutParams().height);
                place(lp);
                box.setClickable(true);
                addView(box, lp);
            }
            onCreate();
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setOnShowListener(d -> onShow());
            dialog.setOnDismissListener(d -> onDismiss());
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
