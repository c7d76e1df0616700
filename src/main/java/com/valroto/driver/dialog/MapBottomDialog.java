/*
 * Shows a bottom sheet that offers to navigate to a destination in either of two map apps, using
 * the coordinates and title passed at construction. Tapping an option checks whether that app is
 * installed. If it is, MapNaviUtils launches navigation toward the stored point; otherwise a
 * system alert offers to open the app's download page. Every button path, including cancel,
 * dismisses the sheet. The popup library drives the lifecycle: getImplLayoutId supplies
 * pop_bottom_map, onCreate wires the buttons, and getMaxHeight caps the sheet.
 */
package com.valroto.driver.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valroto.driver.R;
import com.valroto.driver.util.MapNaviUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class MapBottomDialog extends BottomPopupView {
    /**
     * Kept so the click listeners can launch activities and build alerts; the coordinates and
     * title stay fixed for the lifetime of the dialog.
     */
    Context context;
    private double latitude;
    private double longitude;
    String title;

    public MapBottomDialog(@NonNull Context context, double latitude, double longitude, String title) {
        super(context);
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView gaodeTV = findViewById(R.id.tv_gaode);
        TextView baiduTV = findViewById(R.id.tv_baidu);
        TextView cancel = findViewById(R.id.tv_cancel);
        baiduTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MapNaviUtils.isBaiduMapInstalled()) {
                    MapNaviUtils.openBaiDuNavi(context, 0, 0, null, latitude, longitude,
                            title);
                    dialog.dismiss();
                } else {
                    // The alert is built on the same context and shown before the sheet is
                    // dismissed, so it remains as a separate window; its download button fires an
                    // ACTION_VIEW intent, which the system hands to an app that can open the web
                    // page.
                    new android.app.AlertDialog.Builder(context)
                            .setMessage("下载百度地图？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("下载", (dialog, which) -> context.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                    .parse("http://map.baidu.com/zt/client/index/"))))
                            .show();
                    dialog.dismiss();
                }
            }
        });
        gaodeTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MapNaviUtils.isGdMapInstalled()) {
                    MapNaviUtils.openGaoDeNavi(context, 0, 0, null, latitude, longitude, title);
                    dialog.dismiss();
                } else {
                    // This is the same fallback as the other option, although the buttons are
                    // added in reverse order; the alert places them by their role, not by call
                    // order.
                    new android.app.AlertDialog.Builder(context)
                            .setMessage("下载高德地图？")
                            .setPositiveButton("下载", (dialog, which) -> context.startActivity(new Intent(
                                    Intent.ACTION_VIEW, Uri
                                    .parse("http://www.autonavi.com/"))))
                            .setNegativeButton("离开", null).show();
                    dialog.dismiss();
                }

            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet without launching anything.
                dialog.dismiss();
            }
        });
    }

    // 执行完onCreate之后，弹窗会执行显示动画，动画执行完毕后会执行onShow
    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "知乎评论 onShow");
    }

    // 执行dismiss后，会立即执行onDismiss方法，若移除View的耗时操作，请在onDismiss中进行
    @Override
    protected void onDismiss() {
        Log.e("tag", "知乎评论 onDismiss");
    }

    // 返回自定义弹窗的最大高度
    @Override
    protected int getMaxHeight() {
        // Caps the sheet at half the screen height, so a 2400 px screen allows at most 1200 px;
        // the cast drops any fraction, so a 1001 px screen gives 500.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.5f);
    }

    // 返回自定义弹窗的布局
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_map;
    }
}
