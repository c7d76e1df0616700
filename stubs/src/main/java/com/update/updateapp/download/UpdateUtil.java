// Stand-in for updateapp's UpdateUtil: an alert offering the new version; updating opens its download URL.
package com.update.updateapp.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public class UpdateUtil {
    public static final UpdateUtil INSTANCE = new UpdateUtil();

    public void showUpdateDioalog(Activity activity, AppUpdataBean bean) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + bean.version)
                .setMessage(bean.desc)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (d, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url))))
                .show();
    }
}
