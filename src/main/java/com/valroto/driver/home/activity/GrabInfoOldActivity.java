/*
 * Shows one order's details to a driver and moves the order through its states. The screen fetches
 * the order by order_sn through the presenter, and getDataSuccess copies the reply into fields and
 * views, choosing the visible buttons and title from the status string. The main button in toOk
 * sends the action that matches that status, either as a presenter call or by opening a photo
 * screen for a result. Most success callbacks and both photo results then fetch the details again,
 * so the views are redrawn from the server's reply. From status 3 on, a driving route from start
 * to end through the passing points is requested once and drawn on the map with markers. A
 * broadcast receiver, registered in initWidget and removed in onDestroy, closes the payment-code
 * dialog and opens a success screen when a matching message for this order arrives.
 */
package com.valroto.driver.home.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.rxbus.RxBus;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valroto.driver.R;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.OrderDetailsBean;
import com.valroto.driver.bean.PassingDTO;
import com.valroto.driver.bean.YingYanBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.component_base.util.utilcode.util.EncodeUtils;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.component_base.widget.CircleImageView.CircleImageView;
import com.valroto.driver.home.adapter.GrabPhotoAdapter;
import com.valroto.driver.home.adapter.OrderStateAdapter;
import com.valroto.driver.home.adapter.PopWaitAdapter;
import com.valroto.driver.home.bean.CashCodeBean;
import com.valroto.driver.home.bean.OrderConfirmBean;
import com.valroto.driver.home.mvp.contract.GrabInfoContract;
import com.valroto.driver.home.mvp.presenter.GradInfoPresenter;
import com.valroto.driver.order.adapter.TuJingGradInfoAdapter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;
import com.valroto.driver.util.AMapUtil;
import com.valroto.driver.util.DrivingRouteOverlay;
import com.valroto.driver.util.PicturePreview;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * This activity is both the presenter's view and the listener for the route search, so presenter
 * replies and the driving result both come back to methods on this instance.
 */
public class GrabInfoOldActivity
        extends BaseMvpAcitivity<GrabInfoContract.View, GrabInfoContract.Presenter>
        implements GrabInfoContract.View, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.iv_head1)
    CircleImageView ivHead1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.rv_state)
    RecyclerView rvState;
    @BindView(R.id.tv_time_state)
    TextView tvTimeState;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_extra)
    TextView tvExtra;
    @BindView(R.id.tv_grab)
    TextView tvGrab;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_ok)
    LinearLayout llOk;
    @BindView(R.id.tv_zhuang)
    TextView tvZhuang;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_adr_start)
    TextView tvAdrStart;
    @BindView(R.id.tv_adr_start_2)
    TextView tvAdrStart2;
    @BindView(R.id.tv_adr_end)
    TextView tvAdrEnd;
    @BindView(R.id.tv_adr_end_2)
    TextView tvAdrEnd2;
    @BindView(R.id.tv_adr_end_3)
    TextView tvAdrEnd3;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.tv_call)
    ImageView tvCall;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.ll_car_type)
    LinearLayout llCarType;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.ll_time01)
    LinearLayout llTime01;
    @BindView(R.id.ll_extra)
    LinearLayout llExtra;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_time02)
    LinearLayout llTime02;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_adr_start_3)
    TextView tvAdrStart3;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.ll_dao)
    LinearLayout ll_dao;
    /**
     * Order number, filled from the "order_sn" launch extra by
     * GrabInfoOldActivity$$ARouter$$Autowired. Every presenter call and the broadcast match use
     * it.
     */
    String order_sn = "";
    /**
     * Map taken from mapView in initWidget. getDataSuccess, the route callback and the marker
     * helper all draw on it, so it must exist before the first detail reply is handled.
     */
    AMap aMap;
    /**
     * Created on the first reply whose status is 3 or higher and never cleared, so it also records
     * that the camera move and route search have already run; later replies skip both steps.
     */
    private RouteSearch mRouteSearch;
    /**
     * Last successful driving result; only its first path and its start and target positions are
     * used.
     */
    private DriveRouteResult mDriveRouteResult;
    /**
     * Order start and end points, set once together with mRouteSearch and parsed as latitude then
     * longitude from the detail.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /**
     * Route kind passed to searchRouteResult; only this value leads to a query being sent.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    private OrderStateAdapter adapter;
    private GrabPhotoAdapter photoAdapter;
    private String point_id = "";
    private String phone = "";
    /**
     * Friend-pay flag and its collection state from the detail. For status "9" they decide whether
     * the main button shows, and whether pressing it asks for a payment code, which happens only
     * for 1 and 0.
     */
    private int isFriendPay;
    private int friendPayStatus;
    /**
     * Payment-code dialog, rebuilt each time a code arrives; the receiver dismisses it if it is
     * showing.
     */
    private Layer cashLayer;
    private ChatMessageReceiver chatMessageReceiver;
    private Layer feeLayer;
    /**
     * Reply of the latest loading or unloading confirmation. feeLayer's onShow reads it, so every
     * path that shows feeLayer assigns it first.
     */
    private OrderConfirmBean confirmBean;
    /**
     * Status string of the latest detail. It is empty until the first reply, so toOk falls to its
     * default case and hides the button.
     */
    private String status = "";
    private String needPhoto = "";

    /**
     * Backing list held by OrderStateAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same list object and only needs notifyDataSetChanged.
     */
    List<OrderDetailsBean.StepBean> listState = new ArrayList<>();
    /**
     * Latest order detail, null until the first reply. The RxBus posts and onActivityResult read
     * it, so they assume a reply has already arrived.
     */
    OrderDetailsBean bean;
    /**
     * Set by popCancel just before cancelOrder is sent, so cancelSuccess can pick its toast: true
     * for the type-2 request, false for type 1.
     */
    private boolean changeOrder = false;
    TuJingGradInfoAdapter tuJingGradInfoAdapter;
    /**
     * Backing list for TuJingGradInfoAdapter, refilled in place on each reply; listTuJing is
     * rebuilt from it in the same index order.
     */
    List<PassingDTO> listPassing = new ArrayList<>();
    //导航目的地的经纬度
    String lon = "";
    String lat = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs after super.onCreate, which must already have bound mapView for this call to reach
        // a non-null view; the saved state is passed on to the map view.
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);// 必须要写
    }

    @Override
    protected void initWidget() {
        // The left button closes the screen and the right text opens the cancel/transfer dialog.
        // The right text starts hidden, and getDataSuccess shows it only for status "3".
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                popCancel();
            }
        });
        titleBar.getRightTextView().setVisibility(View.GONE);
        // Adapters, the fee dialog and the map are set up before the first getData because
        // getDataSuccess and the confirmation callbacks use all of them.
        initAdapter();
        initFees();
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        UiSettings mapSettings = aMap.getUiSettings();
        mapSettings.setZoomControlsEnabled(false);
        // The null check inside keeps repeated calls from registering a second receiver.
        doRegisterReceiver();
        getPresenter().getData(order_sn);
    }

    public void initAdapter() {
        adapter = new OrderStateAdapter(listState);
        rvState.setLayoutManager(new LinearLayoutManager(this));
        rvState.setAdapter(adapter);
        tuJingGradInfoAdapter = new TuJingGradInfoAdapter(listPassing);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tuJingGradInfoAdapter);
        // Photo grid of four columns with nested scrolling off. It starts empty and is filled only
        // when a reply has status "9" and a non-empty image list.
        photoAdapter = new GrabPhotoAdapter(new ArrayList<>());
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvImage.setLayoutManager(manager);
        rvImage.setNestedScrollingEnabled(false);
        rvImage.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview gets the whole list and the tapped index, so it opens at that photo;
                // tapping the third image passes position 2.
                List<String> data = adapter.getData();
                PicturePreview.preview(GrabInfoOldActivity.this, data, position);
            }
        });
    }

    private void doRegisterReceiver() {
        // onDestroy sets this field back to null after unregistering, which pairs with this check.
        if (chatMessageReceiver == null) {
            chatMessageReceiver = new ChatMessageReceiver();
            IntentFilter filter = new IntentFilter("com.xch.servicecallback.content");
            // Not exported from TIRAMISU (API 33) on, so broadcasts from other apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(chatMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else registerReceiver(chatMessageReceiver, filter);
        }
    }

    /**
     * Releases the map and unregisters the receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed and the receiver is unregistered after super.onDestroy;
        // clearing the field keeps the receiver from being unregistered twice.
        mapView.onDestroy();
        if (chatMessageReceiver != null) {
            unregisterReceiver(chatMessageReceiver);
            chatMessageReceiver = null;
        }
    }

    @Override
    public GrabInfoContract.Presenter createPresenter() {
        return new GradInfoPresenter();
    }

    @Override
    public GrabInfoContract.View createView() {
        return this;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_grab_info;
    }

    @Override
    protected void processLogic() {

    }


    private void popCancel() {
        // Two-button dialog. tv_confirm sends cancelOrder type 1 and tv_cancel sends type 2, each
        // setting changeOrder first; closing it by an outside tap or back sends nothing.
        AnyLayer.dialog(this)
                .contentView(R.layout.pop_cancel_order)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        changeOrder = false;
                        getPresenter().cancelOrder(order_sn, 1);
                        layer.dismiss();
                    }
                }, R.id.tv_confirm)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        changeOrder = true;
                        getPresenter().cancelOrder(order_sn, 2);
                        layer.dismiss();
                    }
                }, R.id.tv_cancel)
                .show();

    }

    @OnClick(R.id.ll_ok)
    public void toOk() {
        // The action depends on the status of the last reply. "2", "3", "5" and "7" call the
        // presenter, "4" and "8" open the photo screen for a result, "6" does nothing, "9" may ask
        // for a payment code, and anything else, including the empty string before the first
        // reply, hides the button.
        switch (status) {
            case "2":
                //抢单
                getPresenter().gradOrder(order_sn);
                break;
            case "3":
                //到达装货点
                getPresenter().arriveStart(order_sn, App.getModel().getLongitude(), App.getModel().getLatitude());
                break;
            case "4":
                //装货完成
                ARouter.getInstance().build("/grab/OrderPhotoActivity")
                        .withString("order_sn", order_sn)
                        .withInt("type", 1)
                        .navigation(GrabInfoOldActivity.this, 1016);
                break;
            case "5":
                //路上从新到达途径点
                getPresenter().arriveTuJing(order_sn, App.getModel().getLongitude(), App.getModel().getLatitude(), point_id);
                break;
            case "6":
                //去往目的点
                break;
            case "7":
                //到达目的点
                getPresenter().arriveEnd(order_sn, App.getModel().getLongitude(), App.getModel().getLatitude());
                break;
            case "8":
                //卸货完成
                ARouter.getInstance().build("/grab/OrderPhotoActivity")
                        .withString("order_sn", order_sn)
                        .withInt("type", 2)
                        .navigation(GrabInfoOldActivity.this, 1015);
                break;
            case "9":
                // Only an unreceived friend payment, 1 and 0, requests a code; cashCodeSuccess
                // then shows it.
                if (isFriendPay == 1 && friendPayStatus == 0) {
                    getPresenter().cashCode(order_sn);
                }
                break;
            default:
                llOk.setVisibility(View.GONE);
                break;

        }
    }


    @OnClick(R.id.ll_call)
    public void toCall() {
        // Nothing happens when the contact phone is empty. ACTION_DIAL only opens the dialer with
        // the number filled in and does not place the call.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    private void initFees() {
        // Built once here and shown later by the confirmation callbacks. Outside taps and back are
        // ignored, so only tv_know closes it.
        feeLayer = AnyLayer.dialog(this)
                .contentView(R.layout.pop_wait_rule)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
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
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(Layer layer) {
                        // The views are filled on every show, so the dialog reflects whatever
                        // confirmBean holds at that moment.
                        TextView tvText = layer.getView(R.id.tv_text);
                        TextView tvLeftTime01 = layer.getView(R.id.tv_left_time01);
                        TextView tvLeftTime02 = layer.getView(R.id.tv_left_time02);
                        TextView tvRightTime02 = layer.getView(R.id.tv_right_time02);
                        TextView tvRightTime03 = layer.getView(R.id.tv_right_time03);
                        TextView tvWaitText = layer.getView(R.id.tv_wait_text);
                        RecyclerView rvlist = layer.getView(R.id.rv_list);
                        // A fresh adapter on each show starts empty and stays empty when limit_str
                        // has no entries.
                        PopWaitAdapter adapter = new PopWaitAdapter(new ArrayList<>());
                        if (rvlist != null) {
                            rvlist.setLayoutManager(new LinearLayoutManager(GrabInfoOldActivity.this));
                            rvlist.setAdapter(adapter);
                        }
                        // When over_time is empty only the total handling time is shown; otherwise
                        // the overtime and the offline-settlement note are appended. The text
                        // carries font color markup and is passed through EncodeUtils.htmlDecode.
                        tvText.setText(EncodeUtils.htmlDecode(TextUtils.isEmpty(confirmBean.getOver_time()) ?
                                "本单装卸用时<font color='#FF6503'>" +
                                        confirmBean.getAll_time() : "本单装卸用时<font color='#FF6503'>" +
                                confirmBean.getAll_time()
                                + "</font>，超时<font color='#FF6503'>" + confirmBean.getOver_time() + "</font>，超时用费请与用户<font color='#FF6503'>线下解决</font>"));
                        tvWaitText.setText(confirmBean.getWait_str());
                        if (confirmBean.getLimit_str().size() > 0) {
                            adapter.setNewData(confirmBean.getLimit_str());
                        }
                        // The same wait_free value labels both rows, once followed by "内" and once
                        // by "以上".
                        tvLeftTime01.setText(confirmBean.getWait_free() + "内");
                        tvLeftTime02.setText(confirmBean.getWait_free() + "以上");
                        tvRightTime02.setText(confirmBean.getWait_price());
                        tvRightTime03.setText(confirmBean.getWait_price_desc());
                    }

                    @Override
                    public void onDismiss(Layer layer) {

                    }
                })
                .onClickToDismiss(new int[]{R.id.tv_know});
    }

    private void showCashCode(String codeUrl) {
        // Each call makes a new dialog object that replaces the previous one; Glide loads the code
        // image from codeUrl when the dialog starts showing.
        cashLayer = AnyLayer.dialog(this)
                .contentView(R.layout.pop_code)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .onShowListener(new Layer.OnShowListener() {
                    @Override
                    public void onShowing(Layer layer) {
                        ImageView view = layer.getView(R.id.iv_code);
                        Glide.with(GrabInfoOldActivity.this)
                                .load(codeUrl)
                                .into(view);
                    }

                    @Override
                    public void onShown(Layer layer) {

                    }
                });
    }

    @Override
    public void getDataSuccess(OrderDetailsBean bean) {
        // Status and the friend-pay fields are copied first, because toOk, the map tap listener
        // and the switch below read them.
        this.bean = bean;
        needPhoto = bean.getNeed_photos();
        status = bean.getStatus();
        isFriendPay = bean.getIs_friend_pay();
        friendPayStatus = bean.getFriend_pay_status();
        listState.clear();
        listState.addAll(bean.getStep());
        adapter.notifyDataSetChanged();
        // Mobile number used by toCall.
        phone = bean.getContact_people().getMobile();

        tvOrderSn.setText("订单号：" + bean.getOrder_sn());
        tvAdrStart.setText(bean.getStart().getLocal());
        tvAdrStart2.setText(bean.getStart().getAddress());
        tvAdrEnd.setText(bean.getEnd().getLocal());
        tvAdrEnd2.setText(bean.getEnd().getAddress());
        // point_id and the arrive_lat/arrive_lng pair feed toOk case "5" and the ll_dao
        // navigation.
        point_id = bean.getBtn().getPoint_id();
        lat = bean.getArrive_lat();
        lon = bean.getArrive_lng();
        // Both passing lists are rebuilt from the reply, so listTuJing keeps the same index order
        // as listPassing.
        listTuJing.clear();
        listPassing.clear();
        listPassing.addAll(bean.getPassing());
        tuJingGradInfoAdapter.notifyDataSetChanged();
        for (int i = 0; i < listPassing.size(); i++) {
            // Each point is parsed as latitude then longitude, matching LatLonPoint's order:
            // latitude "31.2" and longitude "121.5" become LatLonPoint(31.2, 121.5). A blank or
            // non-numeric string throws NumberFormatException.
            listTuJing.add(new LatLonPoint(Double.parseDouble(listPassing.get(i).getLatitude()), Double.parseDouble(listPassing.get(i).getLongitude())));
        }

        tvLoc.setText(bean.getDistance());
        tvCarType.setText(bean.getCar_type());
        tvFollowNum.setText(bean.getPeople_num());
        // An empty note shows the "暂无备注" placeholder instead.
        if (TextUtils.isEmpty(bean.getNote())) {
            tvExtra.setText("暂无备注");
        } else {
            tvExtra.setText(bean.getNote());
        }
        Glide.with(this).load(bean.getContact_people().getAvatar()).into(ivHead1);
        tvName.setText(bean.getContact_people().getNickname());
        tvPrice.setText(bean.getMoney());
        tvOrderState.setText(bean.getType().getTitle());
        tvGrab.setText(bean.getBtn().getTitle());
        // The tip line is hidden when the button tips are empty and shown with their text
        // otherwise.
        if (TextUtils.isEmpty(bean.getBtn().getTips())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(bean.getBtn().getTips());
        }
        tvTimeState.setText(bean.getUse_type().getTitle());
        // Use type id 1 shows the time alone; any other id adds the appointment label in front. In
        // status "2" the same id chooses the yellow or black badge.
        if (bean.getUse_type().getId() == 1) {
            tvOrderTime.setText(bean.getUse_time());
        } else {
            tvOrderTime.setText("预约时间：" + bean.getUse_time());
        }
        tvZhuang.setText(bean.getIs_move());
        // Titles are joined with single spaces, so "A", "B", "C" gives "A B C". With an empty
        // list, llOther and tvOther are left as they were.
        if (bean.getExtra_demand().size() > 0) {
            llOther.setVisibility(View.VISIBLE);
            String str = "";
            for (int i = 0; i < bean.getExtra_demand().size(); i++) {
                if (TextUtils.isEmpty(str)) {
                    str = bean.getExtra_demand().get(i).getTitle();
                } else {
                    str = str + " " + bean.getExtra_demand().get(i).getTitle();
                }

            }
            tvOther.setText(str);
        }

        // Sets visibility for each status. "3" through "8" share one layout and differ only in the
        // title, the right text and whether tvOrderTime is hidden.
        switch (bean.getStatus()) {
            case "-1":
                llOk.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                llCall.setVisibility(View.GONE);
                titleBar.getRightTextView().setVisibility(View.GONE);
                ARouter.getInstance().build("/grab/CancelOrderActivity")
                        .withString("order_sn", order_sn)
                        .navigation();
                // finish() does not leave this method, so execution continues past the switch; -1
                // then takes the else branch of the status check below.
                finish();
                break;
            case "1":
                //待接单
                llOk.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                titleBar.getRightTextView().setVisibility(View.GONE);
                llCall.setVisibility(View.GONE);
                break;
            case "2":
                //待抢单
                llOk.setVisibility(View.VISIBLE);
                llTop.setVisibility(View.GONE);
                tvOrderState.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.VISIBLE);
                llTime02.setVisibility(View.GONE);
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvTime.setText(bean.getUse_time());
                llCall.setVisibility(View.GONE);
                if (bean.getUse_type().getId() == 1) {
                    tvTimeState.setBackgroundResource(R.drawable.shape_yellow_2);
                } else {
                    tvTimeState.setBackgroundResource(R.drawable.shape_black_2);
                }
                break;
            case "3":
                //待装货
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                if (bean.getUse_type().getId() == 1) {
                    // For status "3", use type id 1 gets the plain accepted title, and any other
                    // id gets the title marked as a reservation.
                    titleBar.getCenterTextView().setText("已接单");
                } else {
                    titleBar.getCenterTextView().setText("已接单（预约单）");
                }
                titleBar.getRightTextView().setVisibility(View.VISIBLE);
                break;
            case "4":
                //装货中
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("装货中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);

                break;
            case "5":
                //运送中
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("运送中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                break;
            case "6":
                //运送中  去往目的点
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("运送中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                break;
            case "7":
                //运送中  到达目的点
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("运送中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                break;
            case "8":
                //卸货中
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("卸货中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                break;
            case "9":
                //已完成
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("已完成");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                // Photos appear only when the image list is non-empty; otherwise llImg keeps its
                // previous visibility.
                if (bean.getImg_list().size() > 0) {
                    llImg.setVisibility(View.VISIBLE);
                    photoAdapter.setNewData(bean.getImg_list());
                }
                if (isFriendPay == 1) {
                    //代付
                    if (friendPayStatus == 1) {
                        //代付-已收
                        llOk.setVisibility(View.GONE);

                    } else {
                        //代付-未收，显示收款码按钮
                        llOk.setVisibility(View.VISIBLE);
                    }
                } else {
                    //非代付
                    llOk.setVisibility(View.GONE);
                }
                break;
            default:
                llOk.setVisibility(View.GONE);
                break;
        }
        // Integer.parseInt throws on an empty or non-numeric status. From status 3 on, the contact
        // lines and the route are set up; below 3, both contact lines are hidden.
        if (Integer.parseInt(status) >= 3) {
            // A contact line is hidden only when both name and mobile are empty. A tap dials only
            // when the mobile is non-empty, and the end contact below follows the same rule.
            if (TextUtils.isEmpty(bean.getStart().getContact_man()) && TextUtils.isEmpty(bean.getStart().getContact_mobile())) {
                tvAdrStart3.setVisibility(View.GONE);
            } else {
                tvAdrStart3.setVisibility(View.VISIBLE);
                tvAdrStart3.setText(bean.getStart().getContact_man() + " " + bean.getStart().getContact_mobile());
                tvAdrStart3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.getStart().getContact_mobile())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getStart().getContact_mobile()));
                            startActivity(intent);
                        }
                    }
                });
            }
            if (TextUtils.isEmpty(bean.getEnd().getContact_man()) && TextUtils.isEmpty(bean.getEnd().getContact_mobile())) {
                tvAdrEnd3.setVisibility(View.GONE);
            } else {
                tvAdrEnd3.setVisibility(View.VISIBLE);
                tvAdrEnd3.setText(bean.getEnd().getContact_man() + " " + bean.getEnd().getContact_mobile());
                tvAdrEnd3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.getEnd().getContact_mobile())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getEnd().getContact_mobile()));
                            startActivity(intent);
                        }
                    }
                });
            }
            if (mRouteSearch == null) {
                // The camera moves once to the device position from App's model at zoom 15, tilt 0
                // and bearing 30. Then the route from start to end through listTuJing is searched,
                // and onDriveRouteSearched later zooms to fit it.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(App.getModel().getLatitude()), Double.parseDouble(App.getModel().getLongitude())), 15, 0, 30));
                aMap.moveCamera(cameraUpdate);
                mRouteSearch = new RouteSearch(this);
                mRouteSearch.setRouteSearchListener(this);
                mStartPoint = new LatLonPoint(Double.parseDouble(bean.getStart().getLatitude()), Double.parseDouble(bean.getStart().getLongitude()));
                mEndPoint = new LatLonPoint(Double.parseDouble(bean.getEnd().getLatitude()), Double.parseDouble(bean.getEnd().getLongitude()));
                searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
            }
        } else {
            tvAdrStart3.setVisibility(View.GONE);
            tvAdrEnd3.setVisibility(View.GONE);
        }

        // Replaced on each reply, so it uses that reply's bean, while status is read from the
        // field at tap time. Status 4 or lower, e.g. "3", navigates to the start point; higher,
        // e.g. "5", navigates to the end point.
        aMap.setOnMapClickListener(v -> {
            String longitude = "";
            String latitude ="";
            if (Integer.parseInt(status) <= 4){
                longitude = bean.getStart().getLongitude();
                latitude = bean.getStart().getLatitude();
            }else{
                longitude = bean.getEnd().getLongitude();
                latitude = bean.getEnd().getLatitude();
            }
            ARouter.getInstance().build("/grab/NavationMapActivity")
                    .withString("longitude", longitude)
                    .withString("latitude", latitude)
                    .withString("status", status)
                    .withString("avatar", bean.getContact_people().getAvatar())
                    .withString("nick_name", bean.getContact_people().getNickname())
                    .withString("mobile", bean.getContact_people().getMobile())
                    .navigation();
        });

        // Unlike the map tap, this navigates to arrive_lat/arrive_lng from the last reply,
        // whatever the status.
        ll_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int cur = Integer.parseInt(status);
                String longitude = "";
                String latitude ="";
                    longitude = lon;
                    latitude = lat;

                ARouter.getInstance().build("/grab/NavationMapActivity")
                        .withString("longitude", longitude)
                        .withString("latitude", latitude)
                        .withString("status", status)
                        .withString("avatar", bean.getContact_people().getAvatar())
                        .withString("nick_name", bean.getContact_people().getNickname())
                        .withString("mobile", bean.getContact_people().getMobile())
                        .navigation();
            }
        });
    }

    /**
     * Passing-point coordinates. Although declared here, the list is created with the other field
     * initializers before onCreate runs. The same list object is passed to the route query, the
     * route overlay and the marker loop.
     */
    List<LatLonPoint> listTuJing = new ArrayList<>();

    public void searchRouteResult(int routeType, int mode) {
        // Without a start point, only a toast is shown and no query is sent.
        if (mStartPoint == null) {
            ToastUtils.showShort("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showShort("终点未设置");
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Only the driving route type builds a query; any other value returns without a search.
        if (routeType == ROUTE_TYPE_DRIVE) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, listTuJing, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void gradOrderSuccess() {
        // The reload redraws the screen, and the main button then shows the next step.
        ToastUtils.showShort("抢单成功");
        getPresenter().getData(order_sn);

    }

    @Override
    public void cancelSuccess() {
        //1 取消 2 转单
        if (changeOrder) {
            ToastUtils.showShort("转单成功");
        } else {
            ToastUtils.showShort("取消成功");
        }
        finish();
    }

    @Override
    public void arriveStartSuccess() {
        ToastUtils.showShort("操作成功");
        // Posts a YingYanBean tagged "1" with the terminal, order and driver ids of the last
        // reply, then reloads; confirmSuccess and the 1015 result post the tag "2".
        RxBus.getDefault().post(new YingYanBean(bean.getTerminal_id(), "1", bean.getId(), bean.getDriver_id()));
        getPresenter().getData(order_sn);
    }

    @Override
    public void arriveEndSuccess() {
        ToastUtils.showShort("操作成功");
        getPresenter().getData(order_sn);
    }

    @Override
    public void submitShouHuoSuccess(OrderConfirmBean bean) {
        // The parameter hides the bean field. It is stored as confirmBean before feeLayer can
        // show, because onShow reads it, and the dialog appears only when can_alert is "1".
        confirmBean = bean;
        if ("1".equals(confirmBean.getCan_alert())) {
            feeLayer.show();
        }
        ToastUtils.showShort("操作成功");
        getPresenter().getData(order_sn);

    }

    @Override
    public void confirmSuccess(OrderConfirmBean confirmBean) {
        this.confirmBean = confirmBean;
        // Here bean is the order field, while the confirmation arrives as the parameter.
        RxBus.getDefault().post(new YingYanBean(bean.getTerminal_id(), "2", bean.getId(), bean.getDriver_id()));
        if ("1".equals(confirmBean.getCan_alert())) {
            feeLayer.show();
        }
        ToastUtils.showShort("操作成功");
        getPresenter().getData(order_sn);
    }

    @Override
    public void cashCodeSuccess(CashCodeBean cashCodeBean) {
        // Builds the dialog with the code URL and shows it; no reload follows.
        showCashCode(cashCodeBean.getCode_url());
        cashLayer.show();
    }

    @Override
    public void arriveTuJingSuccess() {
        getPresenter().getData(order_sn);
    }

    @Override
    public void goMuDiSuccess() {
        getPresenter().getData(order_sn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data is handled. Each code expects a "bundle" extra holding a
        // Serializable "bean" of type OrderConfirmBean.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                //No data to deal with
                return;
            }
            if (requestCode == 1015) {
                //确认送货
                Bundle bundle = data.getBundleExtra("bundle");

                // Code 1015 posts the tag "2" before reading the bundle and shows no toast; code
                // 1016 shows the success toast and posts nothing.
                RxBus.getDefault().post(new YingYanBean(bean.getTerminal_id(), "2", bean.getId(), bean.getDriver_id()));
                confirmBean = (OrderConfirmBean) bundle.getSerializable("bean");
                // The reload is sent before the fee dialog may show; the dialog reads confirmBean,
                // not the reloaded detail.
                getPresenter().getData(order_sn);
                if ("1".equals(confirmBean.getCan_alert())) {
                    feeLayer.show();
                }
            } else if (requestCode == 1016) {
                //确认装货
                Bundle bundle = data.getBundleExtra("bundle");
                confirmBean = (OrderConfirmBean) bundle.getSerializable("bean");
                ToastUtils.showShort("操作成功");
                getPresenter().getData(order_sn);
                if ("1".equals(confirmBean.getCan_alert())) {
                    feeLayer.show();
                }
            }

        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        // Clearing first removes the previous route and every marker, so each result redraws the
        // route and the markers from scratch.
        aMap.clear();// 清理地图上的所有覆盖物
        // CODE_AMAP_SUCCESS is the AMap search success code. Any other code is shown as a toast.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null && driveRouteResult.getPaths().size() > 0) {
                mDriveRouteResult = driveRouteResult;
                // Only the first of the returned paths is drawn.
                final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                if (drivePath == null) {
                    return;
                }
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos(), listTuJing);
                drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                // The overlay draws the path with traffic coloring and no node markers, then zooms
                // the camera to fit it. The start, end and passing-point markers are added
                // afterwards by setfromandtoMarker, so they sit on top.
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                //taxi为出租车
                float taxiCost = mDriveRouteResult.getTaxiCost();
                setfromandtoMarker();
            }
        } else {
            ToastUtils.showShort(errorCode);
        }
    }


    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }


    private void setfromandtoMarker() {
        // Markers are added in the order end, start, then each passing point. The end and
        // passing-point markers share the bg_mark_xie icon, and the start uses bg_mark_zhuang.
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_mark_xie))));
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_mark_zhuang))));

        Log.e("123123size", listTuJing.size() + "------");
        for (int i = 0; i < listTuJing.size(); i++) {
            aMap.addMarker(new MarkerOptions()
                    .position(AMapUtil.convertToLatLng(listTuJing.get(i)))
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg_mark_xie))));
        }
    }

    /**
     * Gets broadcasts with the action registered in doRegisterReceiver. It runs on the main
     * thread, so it can dismiss the dialog and finish the screen directly.
     */
    private class ChatMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.xch.servicecallback.content".equals(intent.getAction())) {
                String msg = intent.getStringExtra("message");
                if (msg != null) {
                    // A message counts only if it contains "7777" and its text from index 5 on
                    // equals order_sn exactly. With order_sn "SN1", "77770SN1" matches, while
                    // "77770SN12" does not.
                    if (msg.contains("7777")) {
                        if (msg.substring(5).equals(order_sn)) {
                            if (cashLayer != null && cashLayer.isShow()) {
                                cashLayer.dismiss();
                            }
                            // SINGLE_TOP with CLEAR_TOP reuses an existing success screen in the
                            // task and clears the screens above it; this screen then finishes.
                            ARouter.getInstance().build("/grab/CollectionSuccessActivity")
                                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .navigation(GrabInfoOldActivity.this);
                            finish();
                        }
                    }
                }
            }
        }
    }
}
