// Stand-in for XPopup's CenterPopupView: the layout centred on the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
    }
}
