// Stand-in for XPopup's AttachListPopupView: a list of texts shown under the anchor view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends BasePopupView {
    private final String[] data;
    private final OnSelectListener listener;

    public AttachListPopupView(Context context, String[] data, OnSelectListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void place(LayoutParams lp) {
    }

    @Override
    protected void onCreate() {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(data[i]);
            item.setTextColor(0xff333333);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(v -> {
                listener.onSelect(position, data[position]);
                dismiss();
            });
            list.addView(item);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The list always goes under the anchor's left edge with no check against the screen's
        // edges; XPopup instead opens it above the anchor when there is no room below.
        if (atView != null) {
            int[] at = new int[2];
            atView.getLocationInWindow(at);
            lp.leftMargin = at[0];
            lp.topMargin = at[1] + atView.getHeight();
        }
        addView(list, lp);
    }
}
