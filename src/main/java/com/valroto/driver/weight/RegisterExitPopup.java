/*
 * A shared holder for an exit-confirmation popup shown at the center of a given view. Cancel only
 * closes the popup. The other button closes it and finishes the Activity passed as context.
 */
package com.valroto.driver.weight;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.valroto.driver.R;
import com.valroto.driver.component_base.util.utilcode.util.ConvertUtils;
import com.valroto.driver.component_base.widget.CustomPopWindow;

public class RegisterExitPopup {

    private CustomPopWindow popWindow;

    public static RegisterExitPopup popup;

    /**
     * Created lazily on first use, and the same instance is reused afterwards.
     */
    public static RegisterExitPopup getInstance() {
        if (null == popup) {
            popup = new RegisterExitPopup();
        }
        return popup;
    }

    /**
     * Each call builds and shows a new popup and replaces popWindow. The context must be an
     * Activity, because the confirm button casts it. The click handlers read popWindow only when
     * clicked, which happens after the assignment below.
     */
    public  void init(Context context,View view){
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_exit, null);
        popView.findViewById(R.id.tv_cancel).setOnClickListener(v -> popWindow.dissmiss());
        popView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
                ((Activity)context).finish();
            }
        });
        popWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .setAnimationStyle(R.style.pop_center_anim)
                .size(ConvertUtils.dp2px(320.0f), ConvertUtils.dp2px(170.0f))
                .create()
                //展示的view
                .showAtLocation(view, Gravity.CENTER, 0, 0);
    }

}
