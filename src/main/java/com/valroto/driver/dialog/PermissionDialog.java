/*
 * Tells the user which permission group a feature needs and, on consent, requests it through
 * RxPermissions, reporting the result to a callback supplied by the caller. The integer type
 * chosen at construction decides everything. Type 1 requests location together with storage and
 * phone-state permissions, type 2 requests the camera, and type 3 requests storage. The type
 * drives both the title in onCreate and the permission set in checkPermission. Confirming starts
 * the request and dismisses the dialog at once, so the outcome arrives later through the callback
 * and a toast.
 */
package com.valroto.driver.dialog;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.valroto.driver.R;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionDialog extends CenterPopupView {
    private RxPermissions rxPermissions;
    private int type;
    private OnGrantedClickCallBack callBack;

    public PermissionDialog(@NonNull FragmentActivity fragmentActivity, int type,
                            OnGrantedClickCallBack callBack) {
        super(fragmentActivity);
        this.type = type;
        this.callBack = callBack;
        // RxPermissions is bound to the given activity, which receives the system permission
        // results; creating it in the constructor makes it ready before any button is tapped.
        rxPermissions = new RxPermissions(fragmentActivity);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_base;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView textTV = findViewById(R.id.tv_text);
        TextView titleTV = findViewById(R.id.tv_title);
        TextView cancel = findViewById(R.id.bt_cancel);
        TextView confirm = findViewById(R.id.bt_confirm);
        // Any type other than 1, 2 or 3 leaves the title empty, and checkPermission then requests
        // nothing, so confirming only closes the dialog.
        String title = "";
        if (type == 1) {
            title = "定位权限";
        } else if (type == 2) {
            title = "拍照权限";
        } else if (type == 3) {
            title = "存储权限";
        }

        titleTV.setText(title);
        textTV.setText("您使用的功能需要申请手机的" + title);

        cancel.setText("拒绝");
        confirm.setText("授权");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously, so the dialog closes before the user answers
                // the system prompt; the caller learns the result only through the callback.
                checkPermission();
                dismiss();
            }
        });
    }

    public void checkPermission() {
        if (type == 1) {
            // request emits a single boolean that is true only if every listed permission is
            // granted, so denying any one of these five counts as a refusal.
            rxPermissions.request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            ).subscribe(granted -> {
                if (granted) {
                    callBack.granted();
                } else {
                    // For this type a refusal only shows the toast; unlike types 2 and 3,
                    // callBack.refuse is not called.
                    ToastUtils.showShort("拒绝权限，请前往APP应用设置中打开此权限");
                }
            });
        } else if (type == 2) {
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (granted) {
                    callBack.granted();
                } else {
                    // A denial notifies the caller through refuse before the toast asks the user
                    // to enable the permission in the app settings.
                    callBack.refuse();
                    ToastUtils.showShort("拒绝权限，请前往APP应用设置中打开此权限");
                }
            });
        } else if (type == 3) {
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    callBack.granted();
                } else {
                    callBack.refuse();
                    ToastUtils.showShort("拒绝权限，请前往APP应用设置中打开此权限");
                }
            });
        }
    }

    /**
     * One of these methods is called for each confirmed request of type 2 or 3; for type 1, only
     * granted can be called.
     */
    public interface OnGrantedClickCallBack {
        // 申请权限成功
        void granted();

        //拒绝权限
        void refuse();
    }
}
