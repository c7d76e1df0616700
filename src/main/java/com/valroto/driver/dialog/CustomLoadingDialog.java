/*
 * Builds its content in code, with a spinner above the message text and no layout file.
 */
package com.valroto.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message.
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 24dp of padding on every side, e.g. 48px at density 2.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        // Touches outside do not close it; the back key still cancels it, as dialogs are
        // cancelable by default.
        setCanceledOnTouchOutside(false);
    }
}
