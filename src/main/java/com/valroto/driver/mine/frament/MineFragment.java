/*
 * Shows the driver's profile and earnings page, reloading it through the presenter whenever it
 * becomes visible and resetting it to placeholders when it is hidden without an access token.
 * getDataSuccess caches the mobile number, status, deposit flag and deposit amount in fields, and
 * onClick reads them to pick a destination, so a tap before the first load sees Java defaults
 * (null strings, zero ints). Every handled tap goes to login while no token exists. Sharing and QR
 * scanning are round trips: the fragment asks the presenter or starts the scanner, then finishes
 * in getShareSuccess, onActivityResult, chooseHintPop and jieDanSuccess.
 */
package com.valroto.driver.mine.frament;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.qrcode.QRCodeActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.valroto.driver.R;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.MineBean;
import com.valroto.driver.bean.OrderSnBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpFragment;
import com.valroto.driver.component_base.util.utilcode.util.AppUtils;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.component_base.widget.CircleImageView.CircleImageView;
import com.valroto.driver.dialog.CustomLoadingDialog;
import com.valroto.driver.mine.activity.KeFuActivity;
import com.valroto.driver.mine.activity.MyCarActivity;
import com.valroto.driver.mine.activity.SettingActivity;
import com.valroto.driver.mine.activity.tixian.PutForwadRecordListActivity;
import com.valroto.driver.mine.bean.InviteFriendBean;
import com.valroto.driver.mine.bean.ScanResultBean;
import com.valroto.driver.mine.mvp.contract.MineContract;
import com.valroto.driver.mine.mvp.presenter.MineFragmentPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;
import com.valroto.driver.util.ImageLoaderHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * Serves as its own MVP view. The MineContract.View callbacks below are where presenter results
 * arrive, and createView returns this so the base class can pair the two.
 */
public class MineFragment extends BaseMvpFragment<MineContract.View, MineContract.Presenter> implements MineContract.View {


    /**
     * ButterKnife binds these views from fragment_mine, so they are only usable once the base
     * class has inflated and bound the layout.
     */
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @BindView(R.id.iv_user_head)
    CircleImageView iv_user_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    @BindView(R.id.tv_order_count)
    TextView tv_order_count;

    @BindView(R.id.tv_money_count)
    TextView tv_money_count;

    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_week)
    TextView tv_week;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_good)
    TextView tv_good;

    private String mobile;//手机号
    /**
     * Branched on in two places: for ll_enter, -1 opens sign-up, 0, 2 and 3 open the follow-up
     * screen with the code, and 1 shows the success dialog; for ll_my_car, only 1 opens
     * MyCarActivity directly.
     */
    private int status;//司机状态
    private int isDeposit;//保证金缴纳状态 0未缴纳
    /**
     * Passed unchanged as the "money" extra to the deposit screen; it stays null until a profile
     * load succeeds.
     */
    private String cashDeposit;//司机缴纳金额

    /**
     * Created lazily on the first share choice and then reused; each closer checks that it exists
     * and is showing before dismissing it.
     */
    private CustomLoadingDialog loadingDialog;

    @Override
    public MineContract.View createView() {
        return this;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_mine;
    }

    @Override
    public MineContract.Presenter createPresenter() {
        return new MineFragmentPresenter();
    }

    /**
     * Both branches can reach getData: a visible page always reloads, and a hidden page reloads
     * only while a token exists. Otherwise it wipes the header and statistics so a logged-out
     * session does not keep the previous driver's figures.
     */
    @Override
    protected void onVisible(boolean isVisible, boolean isFirstVisible) {
        super.onVisible(isVisible, isFirstVisible);
        if (isVisible) {
            getPresenter().getData();
        } else {
            if (TextUtils.isEmpty(App.getModel().getAccess_token())) {
                iv_user_head.setImageResource(R.drawable.profile_image_head_default);
                tv_name.setText("未登录");
                tv_mobile.setText("请先登录");

                tv_order_count.setText("");
                tv_money_count.setText("");
                tv_money_count.setText("");
                tv_today.setText("");
                tv_week.setText("");
                tv_month.setText("");
                tv_good.setText("");

            } else {
                getPresenter().getData();
            }
        }
    }

    @Override
    protected void initEventAndData() {
        titleBar.setListener((v, action, extra) -> {
            // Only the title bar's right button is handled. Without a token it opens login; with
            // one it opens settings.
            if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                if (TextUtils.isEmpty(App.getModel().getAccess_token())) {
                    // SINGLE_TOP with CLEAR_TOP reuses a login activity already in the task and
                    // closes the activities above it instead of stacking another copy.
                    ARouter.getInstance().build("/entrance/LoginActivity").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getContext());
                } else {
                    gotoActivity(SettingActivity.class);
                }

            }
        });
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setImmersionBar() {
        mImmersionBar.statusBarColor(R.color.color_2a2b39).init();
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Stores the four routing fields first and then fills the views, so later taps act on the
     * latest server values rather than on what is displayed.
     */
    @Override
    public void getDataSuccess(MineBean mineBean) {
        mobile = mineBean.getMobile();
        status = mineBean.getStatus();
        isDeposit = mineBean.getIs_deposit();
        cashDeposit = mineBean.getCash_deposit();
        // The avatar is loaded asynchronously by the helper into the circular view; the text
        // fields are set directly from the bean.
        ImageLoaderHelper.getInstance().load(getContext(), mineBean.getAvatar(), iv_user_head);
        tv_name.setText(mineBean.getNickname());
        tv_mobile.setText(mineBean.getMobile());
        tv_order_count.setText(mineBean.getOrder_num());

        tv_money_count.setText(mineBean.getMoney_history());
        tv_today.setText(mineBean.getToday());
        tv_week.setText(mineBean.getWeek());
        tv_month.setText(mineBean.getMonth());
        tv_good.setText(mineBean.getComments());
    }

    /**
     * 司机入驻成功的弹窗
     */
    private void showEnterSuccess() {
        // The text is filled in onShowing, before the layer appears; only the confirm button is
        // wired, and it just dismisses the dialog.
        AnyLayer.dialog(getContext())
                .backgroundDimDefault()
                .contentView(R.layout.pop_enter_result)
                .gravity(Gravity.CENTER)
                .onShowListener(new Layer.OnShowListener() {
                    @Override
                    public void onShowing(Layer layer) {
                        TextView tv_text = layer.getView(R.id.tv_text);
                        TextView tv_confirm = layer.getView(R.id.tv_confirm);
                        tv_text.setText("恭喜您，资料认证已成功");
                        tv_confirm.setText("确认");
                    }

                    @Override
                    public void onShown(Layer layer) {

                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        layer.dismiss();
                    }
                }, R.id.tv_confirm)
                .show();
    }

    @OnClick({R.id.tv_money_record, R.id.tv_money_count, R.id.tv_withdrawal, R.id.ll_my_car, R.id.ll_enter, R.id.ll_jiao, R.id.ll_pei, R.id.ll_code,
            R.id.ll_car, R.id.ll_driver, R.id.ll_service, R.id.ll_about, R.id.tv_month, R.id.tv_mobile, R.id.ll_card, R.id.ll_share, R.id.ll_saoyisao,
            R.id.ll_shouru})
    public void onClick(View view) {
        // The token check comes before the switch, so without a token every listed view opens
        // login, including tv_month, tv_mobile and ll_driver. Those three have no case below, so
        // with a token tapping them does nothing.
        if (TextUtils.isEmpty(App.getModel().getAccess_token())) {
            ARouter.getInstance().build("/entrance/LoginActivity").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getContext());
        } else {
            switch (view.getId()) {
                case R.id.ll_car:
                    // Sends type "2" together with the cached mobile number, which is null if no
                    // profile has loaded yet.
                    ARouter.getInstance().build("/entrance/BuyCarActivity").withString("mobile", mobile).withString("type", "2").navigation();
                    break;
                case R.id.ll_card:
                    ARouter.getInstance().build("/mine/MyCardActivity").navigation();
                    break;
                case R.id.ll_code:
                    ARouter.getInstance().build("/mine/CodeActivity").navigation();
                    break;
                case R.id.ll_enter:
                    // Example: status -1 goes to DriverEnterActivity, status 2 goes to
                    // DriverEnter3Activity with the extra status=2, and status 1 opens the success
                    // dialog. A value outside -1 to 3 falls through with no action.
                    if (status == -1) {//未入驻
                        ARouter.getInstance().build("/entrance/DriverEnterActivity").navigation();
                    } else if (status == 0 || status == 2 || status == 3) {
                        ARouter.getInstance().build("/entrance/DriverEnter3Activity").withInt("status", status).navigation();
                    } else if (status == 1) {
                        //已入驻
                        showEnterSuccess();
                    }
                    break;
                case R.id.ll_saoyisao:
                    // Camera permission is requested on every tap. Only a grant starts the
                    // scanner; a denial is ignored without any message.
                    rxPermissions.requestEach(Manifest.permission.CAMERA)
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    startActivityForResult(new Intent(getContext(), QRCodeActivity.class), QR_CODE_CODE);

                                }
                            });
                    break;
                case R.id.ll_service:
                    gotoActivity(KeFuActivity.class);
                    break;
                case R.id.ll_shouru:
                    // Takes the same scanner path as ll_saoyisao with the same request code, so
                    // onActivityResult cannot tell which entry started the scan.
                    rxPermissions.requestEach(Manifest.permission.CAMERA)
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    startActivityForResult(new Intent(getContext(), QRCodeActivity.class), QR_CODE_CODE);

                                }
                            });
                    break;
                case R.id.ll_jiao:
                    if (isDeposit == 0) {
                        ARouter.getInstance().build("/mine/DepositActivity").withString("money", cashDeposit).navigation();
                    } else {
                        ARouter.getInstance().build("/entrance/AlreadyPaidActivity").navigation();
                    }

                    break;
                case R.id.tv_money_count:
                    ARouter.getInstance().build("/mine/BalanceDetailActivity").navigation();
                    break;
                case R.id.ll_share:
                    // Two choices ask the presenter for different share content: "3" from tv_user
                    // and "4" from tv_driver. Each one closes the picker and shows the loading
                    // dialog, which stays up until getShareSuccess or shareListener dismisses it.
                    AnyLayer.dialog(requireContext())
                            .contentView(R.layout.pop_share)
                            .backgroundColorRes(R.color.dialog_bg)
                            .gravity(Gravity.CENTER)
                            .onClick(new Layer.OnClickListener() {
                                @Override
                                public void onClick(Layer layer, View view) {
                                    getPresenter().getShare("3");
                                    layer.dismiss();
                                    if (loadingDialog == null) {
                                        loadingDialog = new CustomLoadingDialog(requireContext(), "加载中");
                                    }
                                    loadingDialog.show();
                                }
                            }, R.id.tv_user)
                            .onClick(new Layer.OnClickListener() {
                                @Override
                                public void onClick(Layer layer, View view) {
                                    getPresenter().getShare("4");
                                    layer.dismiss();
                                    if (loadingDialog == null) {
                                        loadingDialog = new CustomLoadingDialog(requireContext(), "加载中");
                                    }
                                    loadingDialog.show();
                                }
                            }, R.id.tv_driver)
                            .show();
                    break;
                case R.id.ll_pei:
                    ARouter.getInstance().build("/entrance/TrainingAddressActivity").navigation();
                    break;
                case R.id.ll_about:
                    // The URL comes from the app model rather than from the loaded profile, so it
                    // does not depend on getDataSuccess having run.
                    ARouter.getInstance().build("/entrance/SimpleWebViewActivity").withString("url", App.getModel().getAbout_us()).navigation();
                    break;

                case R.id.ll_my_car:
                    // Any status other than 1 goes to MyCar2Activity with that status, including
                    // the default 0 seen before the profile loads.
                    if (status == 1) {
                        gotoActivity(MyCarActivity.class);
                    } else {
                        ARouter.getInstance().build("/mine/MyCar2Activity").withInt("status", status).navigation();
                    }

                    break;
                case R.id.tv_money_record:
                    gotoActivity(PutForwadRecordListActivity.class);
                    break;
                case R.id.tv_withdrawal:
                    ARouter.getInstance().build("/mine/CashActivity").navigation();
                    break;
            }
        }

    }

    /**
     * Every callback closes the loading dialog, onStart included, so the dialog only covers the
     * wait between the presenter request and the share sheet. onError and onCancel also show a
     * toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * If no app with package com.tencent.mm is installed, it shows a toast, closes the loading
     * dialog and stops. Otherwise it shares the bean's poster image to SHARE_MEDIA.WEIXIN and
     * reports through shareListener.
     */
    @Override
    public void getShareSuccess(InviteFriendBean bean) {
        if (!AppUtils.isAppInstalled("com.tencent.mm")) {
            showToast("本地需要安装微信客户端");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return;
        }
        //分享图片
        UMImage thumb = new UMImage(requireContext(), bean.getPoster_img());
        // Uses requireActivity and requireContext, so this call expects the fragment to still be
        // attached when the presenter responds.
        new ShareAction(requireActivity()).withMedia(thumb)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Passed as the request code when QRCodeActivity starts; onActivityResult compares the
     * returned result code against this same value.
     */
    public static final int QR_CODE_CODE = 0x1111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to QR_CODE_CODE with non-null data gets past these two returns,
        // so the switch and the nested checks below always succeed from here on.
        if (resultCode != QR_CODE_CODE) return;
        if (data == null) return;
        switch (resultCode) {
            case QR_CODE_CODE:
                if (resultCode == QR_CODE_CODE) {
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        Log.e("aaaaaa", result);
                        // The scan text is expected to be JSON shaped like ScanResultBean.
                        // Malformed JSON is caught and turned into null, so it takes the same
                        // failure toast as a null result from Gson.
                        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                        ScanResultBean scanResult;
                        try {
                            scanResult = gson.fromJson(result, ScanResultBean.class);
                        } catch (JsonSyntaxException e) {
                            scanResult = null;
                        }
                        // 扫描到的内容不是可解析的 JSON
                        if (scanResult == null) {
                            showToast("扫码解析失败");
                            return;
                        }
                        // A parsed object with no type or an empty type is rejected with its own
                        // toast, separate from the parse-failure message.
                        String type = scanResult.getType();
                        if (TextUtils.isEmpty(type)) {
                            ToastUtils.showShort("不支持的类型");
                            return;
                        }
                        // Only types "7" and "8" lead to an action; any other non-empty type is
                        // ignored without a message. Such a code without order info fails like an
                        // unreadable one.
                        if ("7".equals(type) || "8".equals(type)) {
                            if (scanResult.getOrder_info() == null) {
                                showToast("扫码解析失败");
                                return;
                            }
                            // The field keeps the most recently scanned order number, while the
                            // dialog gets its own copy as a parameter and does not read the field.
                            order_sn = scanResult.getOrder_info().getOrder_sn();
                            // Example: a payload whose type is "8" and whose order_info holds an
                            // order number opens the dialog with that number and type "8", and
                            // accepting it later sends mode "2".
                            chooseHintPop("订单编号:" + scanResult.getOrder_info().getOrder_sn() + "扫码成功 是否接单?", scanResult.getOrder_info().getOrder_sn(), scanResult.getType());
                        }
                    } else {
                        showToast("扫码解析失败");
                    }
                }
                break;
        }

    }

    private String order_sn;

    /**
     * Builds a modal confirmation: outside touches and the back key cannot close it, so the user
     * has to press tv_left to decline or tv_right to accept. The content slides in from the bottom
     * and out to the bottom.
     */
    private void chooseHintPop(String message, String order_sn, String type) {
        AnyLayer.dialog(getContext())
                .contentView(R.layout.pop_hint)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                    }
                }, R.id.tv_left)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        // Maps the scan type to an accept mode: "7" sends "1", and any other type
                        // sends "2". From onActivityResult that other type can only be "8".
                        if ("7".equals(type)) {
                            getPresenter().driverJieDan(order_sn, "1");
                        } else {
                            getPresenter().driverJieDan(order_sn, "2");
                        }
                        layer.dismiss();
                    }
                }, R.id.tv_right)
                .onShowListener(new Layer.OnShowListener() {
                    @Override
                    public void onShowing(Layer layer) {
                        TextView tv_text = layer.getView(R.id.tv_text);
                        // The message is set in onShowing, before the layer is displayed, so the
                        // order number is already visible when the dialog appears.
                        tv_text.setText(message);
                    }

                    @Override
                    public void onShown(Layer layer) {

                    }
                })
                .show();
    }

    /**
     * Shows a toast and then navigates with the order number from the presenter's response, not
     * the scanned one. SINGLE_TOP with CLEAR_TOP reuses a GrabInfoActivity already in the task
     * instead of stacking another copy.
     */
    @Override
    public void jieDanSuccess(OrderSnBean bean) {
        ToastUtils.showShort("接单成功");
        ARouter.getInstance().build("/grab/GrabInfoActivity").withString("order_sn", bean.getOrder_sn()).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(getContext());
    }
}
