/*
 * Shows three popups on a bare FragmentActivity and clicks through them. PermissionDialog is run
 * for each type, answering the system permission request as denied and then as granted.
 * MapBottomDialog is tried before and after the map apps are installed. RegisterExitPopup's two
 * buttons are checked.
 */
package com.valroto.driver.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import static android.content.pm.PackageManager.*;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.valroto.driver.R;
import com.valroto.driver.weight.RegisterExitPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own resumed activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void permissionDialogAsksPerTypeAndReportsTheAnswer() {
        String[] titles = {"定位权限", "拍照权限", "存储权限"};
        for (int type = 1; type <= 3; type++) {
            for (boolean grant : new boolean[]{false, true}) {
                StringBuilder calls = new StringBuilder();
                // Reset so that a granted round, which shows no toast, reads null.
                ShadowToast.reset();
                new XPopup.Builder(activity).asCustom(new PermissionDialog(activity, type, new PermissionDialog.OnGrantedClickCallBack() {
                    public void granted() { calls.append("granted"); }
                    public void refuse() { calls.append("refused"); }
                })).show();
                Dialog d = ShadowDialog.getLatestDialog();
                assertEquals(titles[type - 1], ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
                // Confirming starts the system permission request for the type.
                d.findViewById(R.id.bt_confirm).performClick();
                // Answer the system's permission screen.
                Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
                String[] names = ask.getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS_NAMES);
                // Worked: type 1 requests 5 permissions, type 2 requests 1 and type 3 requests 2.
                assertEquals(new int[]{5, 1, 2}[type - 1], names.length);
                int[] results = new int[names.length];
                Arrays.fill(results, grant ? PERMISSION_GRANTED : PERMISSION_DENIED);
                // Feeds the same answer for every requested name back as the request's result.
                shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                shadowOf(getMainLooper()).idle();
                // A denial of type 1 calls neither callback, while types 2 and 3 call refuse; a
                // grant always calls granted.
                assertEquals(grant ? "granted" : type == 1 ? "" : "refused", calls.toString());
                assertEquals(grant ? null : "拒绝权限，请前往APP应用设置中打开此权限", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private Intent pick(int id) {
        // A fresh sheet each time, with fixed coordinates and a place name.
        new XPopup.Builder(activity).asCustom(new MapBottomDialog(activity, 32.04, 118.78, "新街口")).show();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(id).performClick();
        // Any choice dismisses the sheet first.
        assertFalse(sheet.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mapSheetOffersDownloadWithoutTheAppAndNavigatesWithIt() {
        // Without Baidu Maps installed, nothing starts and an alert offers the download instead.
        assertEquals(null, pick(R.id.tv_baidu));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button opens the download page as a view intent.
        assertEquals("http://map.baidu.com/zt/client/index/", shadowOf(activity).getNextStartedActivity().getDataString());

        for (String name : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        Intent baidu = pick(R.id.tv_baidu);
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The destination carries the URI-encoded name and the latitude, longitude pair in that
        // order.
        assertTrue(baidu.getDataString().startsWith("baidumap://map/direction?destination=name:" + Uri.encode("新街口") + "|latlng:32.04,118.78&"));
        Intent gaode = pick(R.id.tv_gaode);
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        assertTrue(gaode.getDataString().contains("&dlat=32.04&dlon=118.78&dname=" + Uri.encode("新街口")));
    }

    @Test
    public void exitPopupCancelsOrFinishes() {
        // init shows the popup anchored to the decor view.
        RegisterExitPopup.getInstance().init(activity, activity.getWindow().getDecorView());
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Cancel only dismisses the popup and leaves the activity running.
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        assertFalse(activity.isFinishing());
        // Shown again, since the previous one was dismissed.
        RegisterExitPopup.getInstance().init(activity, activity.getWindow().getDecorView());
        // The other button finishes the activity.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_dismiss).performClick();
        assertTrue(activity.isFinishing());
    }
}
