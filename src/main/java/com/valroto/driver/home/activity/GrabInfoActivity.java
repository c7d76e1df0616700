/*
 * Shows one order to the driver and moves it through its numbered status steps. initWidget builds
 * the header views and list adapters and then asks the presenter for the order. getDataSuccess
 * redraws the map, lists, labels and visible views for the current status. Most presenter success
 * callbacks and photo-screen results ask for the order again, so the screen is rebuilt from each
 * fresh load. The single action button dispatches on the same status string in toOk, either to a
 * presenter call or to a photo screen. A one-shot location fix supplies the driver coordinates
 * sent with arrival calls, a drive route through the passing points is planned once and kept for
 * redraws, a per-second worker thread drives the elapsed-time label in statuses 4, 6 and 8, and a
 * broadcast naming this order closes the screen.
 */
package com.valroto.driver.home.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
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
import com.valroto.driver.component_base.util.utilcode.util.PermissionUtils;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.component_base.widget.CircleImageView.CircleImageView;
import com.valroto.driver.dialog.PermissionDialog;
import com.valroto.driver.home.adapter.GrabPhotoAdapter;
import com.valroto.driver.home.adapter.OrderInfoAdapter;
import com.valroto.driver.home.adapter.OrderStateAdapter;
import com.valroto.driver.home.adapter.PopWaitAdapter;
import com.valroto.driver.home.bean.CashCodeBean;
import com.valroto.driver.home.bean.OrderConfirmBean;
import com.valroto.driver.home.mvp.contract.GrabInfoContract;
import com.valroto.driver.home.mvp.presenter.GradInfoPresenter;
import com.valroto.driver.order.adapter.TuJingGradInfoAdapter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;
import com.valroto.driver.util.AMapUtil;
import com.valroto.driver.util.NestedViewGroup1;
import com.valroto.driver.util.PicturePreview;
import com.valroto.driver.util.SharePreferencesUtils;
import com.lxj.xpopup.XPopup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * Besides the MVP view callbacks, it serves as the AMap route-search listener, where only the
 * drive callback does any work, and as the listener for the one-shot location fix.
 */
public class GrabInfoActivity extends BaseMvpAcitivity<GrabInfoContract.View, GrabInfoContract.Presenter>
        implements GrabInfoContract.View, RouteSearch.OnRouteSearchListener,AMapLocationListener {
    @BindView(R.id.recyclerView)
    RecyclerView rvList;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.map_view)
    MapView mapView;
    /**
     * Set by the injector from the launching Intent; every presenter call, every photo-screen
     * launch and the broadcast match use it.
     */
    @Autowired
    String order_sn = "";
    TextView tvLoc;
    RecyclerView rvState;
    private OrderStateAdapter adapter;
    LinearLayout llOk;
    /**
     * Refreshed from the order's button data on every load; sent with the status 5 arrival call
     * and passed to the status 6 photo screen.
     */
    private String point_id = "";
    /**
     * Latest loaded order. The phone icons and the success callbacks read it, so they rely on a
     * load having finished; it stays null until then.
     */
    OrderDetailsBean bean;
    @BindView(R.id.tv_wait_time)
    TextView tvWaitTime;
    @BindView(R.id.tv_wait_time0)
    TextView tvWaitTime0;
    TextView tvPrice;
    OrderInfoAdapter orderAdapter;
    RecyclerView recyclerView;
    private String phone = "";
    LinearLayout llCall;
    ImageView tvCall;
    LinearLayout ll_huowu;
    /**
     * Copied from the order on each load. In status 9 the action button shows only when
     * isFriendPay is 1 and friendPayStatus is not 1, and toOk requests the code only when
     * friendPayStatus is 0.
     */
    private int isFriendPay;
    private int friendPayStatus;
    @BindView(R.id.dd_view_group)
    NestedViewGroup1 ddViewGroup;
    /**
     * Server status as a string. toOk and the visibility switch compare it as text, while the
     * contact-line, map-click and route logic parse it as an int, so it must be numeric. It is
     * empty before the first load, and toOk then falls to its default and hides the button.
     */
    private String status = "";
    private String needPhoto = "";
    List<OrderDetailsBean.StepBean> listState = new ArrayList<>();
    TextView tvOrderState;
    TextView tv_huowu_content;
    LinearLayout llOther;
    TextView tvOrderSn;
    private GrabPhotoAdapter photoAdapter;
    RecyclerView rvImage;
    AMap aMap;
    private Layer feeLayer;
    private Layer cashLayer;
    TextView tvOrderType;
    TextView tvName;
    TextView tv_start_cir;
    TextView tv_end_cir;
    LinearLayout llCancel;
    LinearLayout ll_dao;
    CircleImageView ivHead1;
    TextView tvAdrEnd2;
    TextView tvAdrStart2;
    TextView tvAdrStart3;
    ImageView iv_phone_start;
    ImageView iv_phone_end;
    TextView tvAdrEnd3;
    TextView tvReason;
    TextView tvDesc;
    ImageView iv_dingwei;
    LinearLayout llExtra;
    TextView tvExtra;
    TextView tvTimeState;
    LinearLayout llTime01;
    LinearLayout llTime02;
    TextView tvTime;
    TextView tvCarType;
    LinearLayout llCarType;
    LinearLayout llTop;
    LinearLayout llImg;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    TextView tvZhuang;
    TextView tvAdrStart;
    TextView tvAdrEnd;
    TextView tvOther;
    /**
     * Message codes for handler: START advances the elapsed-time label by one second, and STOP
     * clears it.
     */
    private static final int START = 0;
    private static final int STOP = 1;
    /**
     * Static, so it is one flag shared by all instances of this screen; it is set to 0 before each
     * timer thread starts, and the worker loop stops once it holds any other value.
     */
    private static int RUN = 0;
    /**
     * The current timer thread. The worker compares this field with itself on every pass, so
     * replacing it or setting it to null ends the old loop; volatile makes the main thread's write
     * visible to the worker.
     */
    private volatile Thread thread;


    /**
     * MapView must receive the Activity's onCreate with the saved state before its map is drawn;
     * this call comes after super.onCreate, which has to have bound mapView by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * The order matters here. The fee sheet and the map are prepared, and the header is built
     * (which also creates the adapters and the header field references), before getData, because
     * getDataSuccess writes into all of them.
     */
    @Override
    protected void initWidget() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The left button closes the screen and the right text opens the cancel/transfer
                // dialog. The right-hand text is only made visible in status "3".
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    popCancel();
                }
            }
        });
        titleBar.getRightTextView().setVisibility(View.GONE);
        initFees();
        // The map object is taken once from the MapView and reused; getDataSuccess clears it and
        // redraws on it.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //动态注册广播
        doRegisterReceiver();
        // The list itself starts empty; the order details are written into the header view added
        // here.
        orderAdapter = new OrderInfoAdapter(new ArrayList<>());
        orderAdapter.addHeaderView(getHeaderView());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(orderAdapter);
        // The first load; each later reload comes from a success callback or a returned photo
        // screen.
        getPresenter().getData(order_sn);
    }
    /**
     * Created on first use by formatTime and then reused.
     */
    DecimalFormat decimalFormat;
    /**
     * Elapsed seconds since the order's arrive_time, advanced by one on each START tick.
     */
    private int recLen = 0;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START: {
                    recLen++;
                    // The increment comes before the check. A negative starting value, such as an
                    // arrive_time ahead of the device clock, keeps counting up but is shown only
                    // from 0 on.
                    if (recLen >= 0) {
                        if(tvWaitTime!=null)
                            tvWaitTime.setText(formatTime(recLen));
                    }
                    break;
                }
                case STOP: {
                    tvWaitTime.setText("");
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. For example, 3725
     * gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, so "01:02:05". Hours past 99 print
     * with three digits.
     */
    private String formatTime(int time) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("00");
        }
        return decimalFormat.format(time / 3600) + ":" + decimalFormat.format(time% 3600 / 60) + ":" +
                decimalFormat.format(time % 60);
    }

    /**
     * Inflates the header with no parent, keeps each header view in a field for getDataSuccess,
     * creates the adapters through initAdapter and wires the click handlers.
     */
    private View getHeaderView() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.header_order_info, null);
        iv_dingwei = view.findViewById(R.id.iv_dingwei);
        ll_huowu = view.findViewById(R.id.ll_huowu);
        rvState = view.findViewById(R.id.rv_state);
        llTop = view.findViewById(R.id.ll_top);
        tvOrderState = view.findViewById(R.id.tv_order_state);
        tvTimeState = view.findViewById(R.id.tv_time_state);
        tvTime = view.findViewById(R.id.tv_time);
        llTime01 = view.findViewById(R.id.ll_time01);
        tvOrderSn = view.findViewById(R.id.tv_order_sn);
        tvOrderTime = view.findViewById(R.id.tv_order_time);
        llTime02 = view.findViewById(R.id.ll_time02);
        tvAdrStart = view.findViewById(R.id.tv_adr_start);
        tvLoc = view.findViewById(R.id.tv_loc);
        tvAdrStart2 = view.findViewById(R.id.tv_adr_start_2);
        tvAdrEnd = view.findViewById(R.id.tv_adr_end);
        tvAdrEnd2 = view.findViewById(R.id.tv_adr_end_2);
        tvCarType = view.findViewById(R.id.tv_car_type);
        llCarType = view.findViewById(R.id.ll_car_type);
        tvAdrStart2 = view.findViewById(R.id.tv_adr_start_2);
        llCarType = view.findViewById(R.id.ll_car_type);
        tvExtra = view.findViewById(R.id.tv_extra);
        tvFollowNum = view.findViewById(R.id.tv_follow_num);
        tvZhuang = view.findViewById(R.id.tv_zhuang);
        llExtra = view.findViewById(R.id.ll_extra);
        tvOrderType = view.findViewById(R.id.tv_order_type);
        tvReason = view.findViewById(R.id.tv_reason);
        llCancel = view.findViewById(R.id.ll_cancel);

        ivHead1 = view.findViewById(R.id.iv_head1);
        tvName = view.findViewById(R.id.tv_name);
        tvCall = view.findViewById(R.id.tv_call);
        tvPrice = view.findViewById(R.id.tv_price);
        llCall = view.findViewById(R.id.ll_call);

        rvImage = view.findViewById(R.id.rv_image);
        llImg = view.findViewById(R.id.ll_img);
        ll_dao = view.findViewById(R.id.ll_dao);
        tvGrab = view.findViewById(R.id.tv_grab);
        tvDesc = view.findViewById(R.id.tv_desc);
        llOk = view.findViewById(R.id.ll_ok);

        tvOther = view.findViewById(R.id.tv_other);
        llOther = view.findViewById(R.id.ll_other);

        tvAdrStart3 = view.findViewById(R.id.tv_adr_start_3);
        tvAdrEnd3 = view.findViewById(R.id.tv_adr_end_3);
        recyclerView = view.findViewById(R.id.recyclerView);
        iv_phone_start = view.findViewById(R.id.iv_phone_start);
        iv_phone_end = view.findViewById(R.id.iv_phone_end);
        tv_start_cir = view.findViewById(R.id.tv_start_cir);
        tv_end_cir = view.findViewById(R.id.tv_end_cir);
        tv_huowu_content = view.findViewById(R.id.tv_huowu_content);
        initAdapter();
        // The action button needs the five location, storage and phone-state permissions. Without
        // them it starts the permission flow instead of acting, and any exception from toOk is
        // only printed.
        llOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                    try {
                        toOk();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    toDingWei();
                }
            }
        });
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCall(phone);
            }
        });
        // Dials the start point's contact. The icon is shown when a contact name exists, but a
        // call needs a non-empty mobile.
        iv_phone_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getStart().getContact_mobile())) {
                    toCall(bean.getStart().getContact_mobile());
                }
            }
        });
        iv_phone_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getEnd().getContact_mobile())) {
                    toCall(bean.getEnd().getContact_mobile());
                }
            }
        });
        // latD and lonD stay 0.0 until a location fix arrives; the button recenters the map on the
        // driver only when both are above zero.
        iv_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(latD>0&&lonD>0){
                    cameraMove(latD,lonD);
                }
            }
        });
        return view;
    }

    TuJingGradInfoAdapter tuJingGradInfoAdapter;

    /**
     * The state and passing-point adapters hold listState and listPassing themselves.
     * getDataSuccess therefore refills those lists in place and notifies; assigning new lists
     * would leave the adapters showing old data.
     */
    public void initAdapter() {
        adapter = new OrderStateAdapter(listState);
        rvState.setLayoutManager(new LinearLayoutManager(this));
        rvState.setAdapter(adapter);
        tuJingGradInfoAdapter = new TuJingGradInfoAdapter(listPassing);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(tuJingGradInfoAdapter);
        // Photos start empty and are filled only in status 9, from the order's image list, in a
        // four-column grid. With nested scrolling off, the grid does not scroll on its own inside
        // the outer list's header.
        photoAdapter = new GrabPhotoAdapter(new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvImage.setLayoutManager(gridLayoutManager);
        rvImage.setNestedScrollingEnabled(false);
        rvImage.setAdapter(photoAdapter);
        // A tap opens the preview over the adapter's whole image list, starting at the tapped
        // index.
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> listImg = adapter.getData();
                PicturePreview.preview(GrabInfoActivity.this, listImg, position);
            }
        });
    }

    private ChatMessageReceiver chatMessageReceiver;

    //动态注册广播方法
    private void doRegisterReceiver() {
        // The null guard keeps the receiver from being registered twice; onDestroy unregisters it
        // and sets it back to null.
        if (chatMessageReceiver == null) {
            chatMessageReceiver = new ChatMessageReceiver();
            //添加接收事件
            IntentFilter intentFilter = new IntentFilter("com.xch.servicecallback.content");
            // Not exported from API 33 on, so broadcasts from other apps are not delivered to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(chatMessageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            else registerReceiver(chatMessageReceiver, intentFilter);
        }
    }

    @Override
    protected void processLogic() {
        toDingWei();
    }
    //定位
    public void toDingWei() {
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            try {
                initLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Both branches end in the same initLocation call; the dialog only adds the grant step
            // in front of it.
            new XPopup.Builder(this).asCustom(new PermissionDialog(this, 1, new PermissionDialog.OnGrantedClickCallBack() {
                @Override
                public void granted() {
                    try {
                        initLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void refuse() {

                }
            })).show();
        }
    }

    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mOption = null;

    /**
     * Configures a single battery-saving fix that may come from the location cache and delivers it
     * to onLocationChanged. Each call makes a new client and replaces mLocationClient; onDestroy
     * stops and destroys the one held there.
     */
    private void initLocation() {
        mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mOption.setLocationCacheEnable(true);
        mOption.setOnceLocationLatest(true);
        mOption.setOnceLocation(true);
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationOption(mOption);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }
    /**
     * Driver position from the last successful fix, 0.0 until one arrives. These are boxed
     * Doubles, turned into strings by concatenation for the arrival calls.
     */
    Double latD = 0.0;
    Double lonD = 0.0;
    /**
     * An error code of 0 means a successful fix. The position is stored for arrival calls and
     * recentering, and a driver marker is drawn; a later reload clears the map and draws the
     * marker again from latD and lonD.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation.getErrorCode() == 0) {
            latD = amapLocation.getLatitude();
            lonD = amapLocation.getLongitude();
            iv_dingwei.setVisibility(View.VISIBLE);
            LatLng latLng = new LatLng(latD, lonD);
            Bitmap defaultbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.driver_head);
            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(defaultbitmap)));
        }
    }



    /**
     * Jumps the camera without animation to the point at zoom 17, tilt 0 and bearing 30.
     */
    private void cameraMove(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 30));
        aMap.moveCamera(cu);
    }

    @Override
    public GrabInfoContract.Presenter createPresenter() {
        return new GradInfoPresenter();
    }

    @Override
    public int getContentId() {
        return R.layout.activity_order_info;
    }

    /**
     * Each dialog button records its action in changeOrder before calling cancelOrder, so
     * cancelSuccess can pick the right message. tv_confirm sends type 1 with changeOrder false,
     * and tv_cancel sends type 2 with changeOrder true.
     */
    private void popCancel() {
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
                        mPresenter.cancelOrder(order_sn, 1);
                        layer.dismiss();
                    }
                }, R.id.tv_confirm)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        changeOrder = true;
                        mPresenter.cancelOrder(order_sn, 2);
                        layer.dismiss();
                    }
                }, R.id.tv_cancel)
                .show();
    }

    TextView tvGrab;
    TextView tvFollowNum;

    /**
     * Runs the action for the current status. Statuses 2, 3, 5 and 7 call the presenter, with 3, 5
     * and 7 sending the last fix as strings. Statuses 4, 6 and 8 open the photo screen with
     * request codes 1016, 1017 and 1015, which onActivityResult matches. Status 9 asks for the
     * code only for an unpaid friend-pay order, and any other status hides the button.
     */
    public void toOk() {
        switch (status) {
            case "2":
                mPresenter.gradOrder(order_sn);
                break;
            case "3":
                mPresenter.arriveStart(order_sn, lonD + "", latD + "");
                break;
            case "4":
                ARouter.getInstance().build("/grab/OrderPhotoActivity").withString("order_sn", order_sn).withInt("type", 1).navigation(this, 1016);
                break;
            case "5":
                mPresenter.arriveTuJing(order_sn, lonD + "", latD + "", point_id);
                break;
            case "6":
                ARouter.getInstance().build("/grab/OrderPhotoActivity").withString("order_sn", order_sn).withInt("type", 6).withString("point_id", point_id).navigation(this, 1017);
                break;
            case "7":
                mPresenter.arriveEnd(order_sn, lonD + "", latD + "");
                break;
            case "8":
                ARouter.getInstance().build("/grab/OrderPhotoActivity").withString("order_sn", order_sn).withInt("type", 2).navigation(this, 1015);
                break;
            case "9":
                // Only the pair isFriendPay 1 with friendPayStatus 0 requests a code; any other
                // pair makes a status 9 tap do nothing.
                if (isFriendPay == 1 && friendPayStatus == 0) {
                    mPresenter.cashCode(order_sn);
                }
                break;
            default:
                llOk.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; an empty or null number does nothing.
     */
    public void toCall(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    /**
     * Builds the wait-fee sheet once; it is shown later by the success callbacks and photo
     * results. Each of those sets confirmBean first, because onShow reads it. Outside taps and
     * Back do not close the sheet; only tv_know does.
     */
    private void initFees() {
        feeLayer = AnyLayer.dialog(this)
                .contentView(R.layout.pop_wait_rule)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View content) {
                        return AnimatorHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator createOutAnimator(View content) {
                        return AnimatorHelper.createBottomOutAnim(content);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(Layer layer) {
                        TextView tvText = layer.getView(R.id.tv_text);
                        TextView tvLeftTime01 = layer.getView(R.id.tv_left_time01);
                        TextView tvLeftTime02 = layer.getView(R.id.tv_left_time02);
                        TextView tvRightTime02 = layer.getView(R.id.tv_right_time02);
                        TextView tvRightTime03 = layer.getView(R.id.tv_right_time03);
                        TextView tvWaitText = layer.getView(R.id.tv_wait_text);
                        RecyclerView rvList = layer.getView(R.id.rv_list);
                        // A fresh adapter is made on each showing, so the limit list never carries
                        // over from an earlier confirmBean.
                        PopWaitAdapter adapter = new PopWaitAdapter(new ArrayList<>());
                        if (rvList != null) {
                            rvList.setLayoutManager(new LinearLayoutManager(GrabInfoActivity.this));
                            rvList.setAdapter(adapter);
                        }
                        // Without an over-time value only the total time is shown; with one, the
                        // text adds the over-time and a note. The markup is turned into styled
                        // text by EncodeUtils.htmlDecode.
                        String string = TextUtils.isEmpty(confirmBean.getOver_time()) ?
                                "本单装卸用时<font color='#FF6503'>" + confirmBean.getAll_time() + "" :
                                "本单装卸用时<font color='#FF6503'>" + confirmBean.getAll_time() + "</font>，" +
                                        "超时<font color='#FF6503'>" + confirmBean.getOver_time() + "</font>，" +
                                        "超时用费请与用户<font color='#FF6503'>线下解决</font>";
                        tvText.setText(EncodeUtils.htmlDecode(string));
                        tvWaitText.setText(confirmBean.getWait_str());
                        // An empty limit list leaves the fresh adapter empty.
                        if (confirmBean.getLimit_str().size() > 0) {
                            adapter.setNewData(confirmBean.getLimit_str());
                        }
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

    /**
     * Makes a new centered dialog on each call and replaces cashLayer; the code image is loaded
     * from codeUrl with Glide as the dialog shows. cashCodeSuccess shows it right away, and the
     * broadcast receiver dismisses it.
     */
    private void showCashCode(String codeUrl) {
        cashLayer = AnyLayer.dialog(this)
                .contentView(R.layout.pop_code)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER)
                .onShowListener(new Layer.OnShowListener() {
                    @Override
                    public void onShowing(Layer layer) {
                        ImageView ivCode = layer.getView(R.id.iv_code);
                        Glide.with(GrabInfoActivity.this)
                                .load(codeUrl)
                                .into(ivCode);
                    }

                    @Override
                    public void onShown(Layer layer) {

                    }
                });
    }

    TextView tvOrderTime;

    /** The drawn drive route, drawn again after each clear. */
    private PolylineOptions routeLine;

    /**
     * Renders the whole order. The map is cleared first because every reload adds its markers
     * again; the route, planned once, is drawn again.
     */
    @Override
    public void getDataSuccess(OrderDetailsBean orderDetailsBean) {
        aMap.clear();
        if (routeLine != null) {
            aMap.addPolyline(routeLine);
        }
        // Saved for toOk, the phone icons and the success callbacks, which all read these fields
        // later.
        bean = orderDetailsBean;
        needPhoto = orderDetailsBean.getNeed_photos();
        status = orderDetailsBean.getStatus();
        isFriendPay = bean.getIs_friend_pay();
        friendPayStatus = bean.getFriend_pay_status();
        listState.clear();
        listState.addAll(orderDetailsBean.getStep());
        adapter.notifyDataSetChanged();
        // The contact number dialed by the tvCall button.
        phone = bean.getContact_people().getMobile();
        tvOrderSn.setText("订单号：" + orderDetailsBean.getOrder_sn());
        tvAdrStart.setText(orderDetailsBean.getStart().getLocal());
        tvAdrStart2.setText(orderDetailsBean.getStart().getAddress());
        tv_huowu_content.setText(orderDetailsBean.getGoods_text());
        if (!TextUtils.isEmpty(orderDetailsBean.getGoods_text())) {
            ll_huowu.setVisibility(View.VISIBLE);
        } else {
            ll_huowu.setVisibility(View.GONE);
        }
        // Icon visibility follows the contact name, while the tap handlers need a mobile. The
        // contact lines shown from status 3 on appear when either one is present.
        if (!TextUtils.isEmpty(orderDetailsBean.getStart().getContact_man())) {
            iv_phone_start.setVisibility(View.VISIBLE);
        } else {
            iv_phone_start.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.getEnd().getContact_man())) {
            iv_phone_end.setVisibility(View.VISIBLE);
        } else {
            iv_phone_end.setVisibility(View.GONE);
        }
        // aMap.clear() above removed the driver marker, so it is added again from the last fix;
        // 0.0 means there is no fix yet.
        if(latD!=0&&lonD!=0){
            iv_dingwei.setVisibility(View.VISIBLE);
            LatLng latLng = new LatLng(latD, lonD);
            Bitmap defaultbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.driver_head);
            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(defaultbitmap)));
        }
        // An is_arrive of "1" greys out the start block; any other value, null included, shows it
        // in the normal colors. The end block below works the same way, with a yellow circle.
        if ("1".equals(bean.getStart().getIs_arrive())) {
            tv_start_cir.setBackgroundResource(R.drawable.bg_circle_gray999);
            tvAdrStart.setTextColor(getResources().getColor(R.color.color_999999));
            tvAdrStart2.setTextColor(getResources().getColor(R.color.color_999999));
            tvAdrStart3.setTextColor(getResources().getColor(R.color.color_999999));
            tvLoc.setTextColor(getResources().getColor(R.color.color_999999));
        }else {
            tv_start_cir.setBackgroundResource(R.drawable.bg_circle_black);
            tvAdrStart.setTextColor(getResources().getColor(R.color.black));
            tvAdrStart2.setTextColor(getResources().getColor(R.color.color_666666));
            tvAdrStart3.setTextColor(getResources().getColor(R.color.color_666666));
            tvLoc.setTextColor(getResources().getColor(R.color.black));
        }
        tvAdrEnd.setText(orderDetailsBean.getEnd().getLocal());
        tvAdrEnd2.setText(orderDetailsBean.getEnd().getAddress());
        if ("1".equals(orderDetailsBean.getEnd().getIs_arrive())) {
            tv_end_cir.setBackgroundResource(R.drawable.bg_circle_gray999);
            tvAdrEnd.setTextColor(getResources().getColor(R.color.color_999999));
            tvAdrEnd2.setTextColor(getResources().getColor(R.color.color_999999));
            tvAdrEnd3.setTextColor(getResources().getColor(R.color.color_999999));
        }else {
            tv_end_cir.setBackgroundResource(R.drawable.bg_circle_yellow);
            tvAdrEnd.setTextColor(getResources().getColor(R.color.black));
            tvAdrEnd2.setTextColor(getResources().getColor(R.color.color_666666));
            tvAdrEnd3.setTextColor(getResources().getColor(R.color.color_666666));
        }
        // point_id is for the next passing-point action; lat and lon are the arrive_lat and
        // arrive_lng strings that the navigation button sends.
        point_id = orderDetailsBean.getBtn().getPoint_id();
        lat = orderDetailsBean.getArrive_lat();
        lon = orderDetailsBean.getArrive_lng();
        // listTuJing is rebuilt in the loop below from the same passing points and used as route
        // waypoints. It affects only the first route search, since the route is planned once.
        listTuJing.clear();
        listPassing.clear();
        listPassing.addAll(orderDetailsBean.getPassing());
        tuJingGradInfoAdapter.notifyDataSetChanged();
        //起始点
        cameraMove(Double.parseDouble(orderDetailsBean.getStart().getLatitude()), Double.parseDouble(orderDetailsBean.getStart().getLongitude()));
        //途径点
        for (int i = 0; i < listPassing.size(); i++) {
            // Coordinates arrive as strings; a null or non-numeric one throws out of
            // getDataSuccess before the rest of the screen is filled.
            listTuJing.add(new LatLonPoint(Double.parseDouble(listPassing.get(i).getLatitude()), Double.parseDouble(listPassing.get(i).getLongitude())));
            LatLng latLng1 = new LatLng(Double.parseDouble(listPassing.get(i).getLatitude()), Double.parseDouble(listPassing.get(i).getLongitude()));
            Bitmap defaultbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_mark_jing);
            aMap.addMarker(new MarkerOptions().position(latLng1).icon(BitmapDescriptorFactory.fromBitmap(defaultbitmap)));
        }
        tvLoc.setText(orderDetailsBean.getDistance());
        tvCarType.setText(orderDetailsBean.getCar_type());
        tvFollowNum.setText(orderDetailsBean.getPeople_num());
        if (TextUtils.isEmpty(orderDetailsBean.getNote())) {
            tvExtra.setText("暂无备注");
        } else {
            tvExtra.setText(orderDetailsBean.getNote());
        }
        Glide.with(this).load(orderDetailsBean.getContact_people().getAvatar()).into(ivHead1);
        tvName.setText(orderDetailsBean.getContact_people().getNickname());
        tvPrice.setText(orderDetailsBean.getMoney());
        tvOrderState.setText(orderDetailsBean.getType().getTitle());
        tvGrab.setText(orderDetailsBean.getBtn().getTitle());
        if (TextUtils.isEmpty(orderDetailsBean.getBtn().getTips())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(orderDetailsBean.getBtn().getTips());
        }
        tvTimeState.setText(orderDetailsBean.getUse_type().getTitle());
        // Use type id 1 shows the use time as is; any other id puts a label in front of it.
        if (orderDetailsBean.getUse_type().getId() == 1) {
            tvOrderTime.setText(orderDetailsBean.getUse_time());
        } else {
            tvOrderTime.setText("预约时间：" + orderDetailsBean.getUse_time());
        }
        tvZhuang.setText(orderDetailsBean.getIs_move());
        // Titles are joined with single spaces, so titles A and B give "A B".
        if (orderDetailsBean.getExtra_demand().size() > 0) {
            llOther.setVisibility(View.VISIBLE);
            String s = "";
            for (int i = 0; i < orderDetailsBean.getExtra_demand().size(); i++) {
                if (TextUtils.isEmpty(s)) {
                    s = orderDetailsBean.getExtra_demand().get(i).getTitle();
                } else {
                    s += " " + orderDetailsBean.getExtra_demand().get(i).getTitle();
                }
            }
            tvOther.setText(s);
        }
        // Start and end markers are drawn after the passing-point markers and again on every
        // reload, since the map was cleared.
        LatLng latLng = new LatLng(Double.parseDouble(orderDetailsBean.getStart().getLatitude()), Double.parseDouble(orderDetailsBean.getStart().getLongitude()));
        Bitmap defaultbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_mark_zhuang);
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(defaultbitmap)));
        LatLng latLng1 = new LatLng(Double.parseDouble(orderDetailsBean.getEnd().getLatitude()), Double.parseDouble(orderDetailsBean.getEnd().getLongitude()));
        Bitmap defaultbitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_mark_xie);
        aMap.addMarker(new MarkerOptions().position(latLng1).icon(BitmapDescriptorFactory.fromBitmap(defaultbitmap1)));
        tvWaitTime0.setText(orderDetailsBean.getWait_free());
        // Sets visibility for each status. A view set in one case keeps that state on later
        // reloads unless another case changes it.
        switch (orderDetailsBean.getStatus()) {
            case "-1":
                llOk.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                llCall.setVisibility(View.GONE);
                titleBar.getRightTextView().setVisibility(View.GONE);
                // finish() only schedules the close, so the rest of this method still runs; "-1"
                // is below 3, so the contact lines are hidden.
                ARouter.getInstance().build("/grab/CancelOrderActivity").withString("order_sn", order_sn).navigation();
                finish();
                break;
            case "1":
                llOk.setVisibility(View.GONE);
                llTop.setVisibility(View.GONE);
                titleBar.getRightTextView().setVisibility(View.GONE);
                llCall.setVisibility(View.GONE);
                ll_message.setVisibility(View.GONE);
                break;
            case "2":
                llOk.setVisibility(View.VISIBLE);
                llTop.setVisibility(View.GONE);
                tvOrderState.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.VISIBLE);
                llTime02.setVisibility(View.GONE);
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvTime.setText(orderDetailsBean.getUse_time());
                llCall.setVisibility(View.GONE);
                if (orderDetailsBean.getUse_type().getId() == 1) {
                    tvTimeState.setBackgroundResource(R.drawable.shape_yellow_2);
                } else {
                    tvTimeState.setBackgroundResource(R.drawable.shape_black_2);
                }
                ll_message.setVisibility(View.GONE);
                break;
            case "3": {
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                if (orderDetailsBean.getUse_type().getId() == 1) {
                    titleBar.getCenterTextView().setText("已接单");
                } else {
                    titleBar.getCenterTextView().setText("已接单（预约单）");
                }
                titleBar.getRightTextView().setVisibility(View.VISIBLE);
                ll_message.setVisibility(View.GONE);
                break;
            }
            case "4": {
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("装货中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                ll_message.setVisibility(View.VISIBLE);
                // Restarts the elapsed-time counter: pending ticks are dropped, and recLen is set
                // from arrive_time, which must be in epoch seconds. For example, now 1000100 with
                // arrive_time 1000000 gives 100, and the next tick shows 101 as 00:01:41.
                // Assigning the new thread makes any earlier loop stop at its next check. Cases 6
                // and 8 do the same.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                recLen = (int)(System.currentTimeMillis()/1000) - Integer.parseInt(orderDetailsBean.getArrive_time());
                RUN =0;
                thread = new Thread(new MyThread());
                thread.start();
                break;
            }
            case "5":
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("运送中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                ll_message.setVisibility(View.GONE);
                break;
            case "6":{
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("运送中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                ll_message.setVisibility(View.VISIBLE);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                recLen = (int)(System.currentTimeMillis()/1000) - Integer.parseInt(orderDetailsBean.getArrive_time());
                RUN =0;
                thread = new Thread(new MyThread());
                thread.start();
                break;
            }
            case "7":
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("运送中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                ll_message.setVisibility(View.GONE);
                break;
            case "8":{
                llOk.setVisibility(View.VISIBLE);
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("卸货中");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                ll_message.setVisibility(View.VISIBLE);
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                recLen = (int)(System.currentTimeMillis()/1000) - Integer.parseInt(orderDetailsBean.getArrive_time());
                RUN =0;
                thread = new Thread(new MyThread());
                thread.start();
                break;
            }
            case "9":
                tvOrderState.setVisibility(View.GONE);
                llTop.setVisibility(View.VISIBLE);
                llTime01.setVisibility(View.GONE);
                llTime02.setVisibility(View.VISIBLE);
                llCall.setVisibility(View.VISIBLE);
                titleBar.getCenterTextView().setText("已完成");
                titleBar.getRightTextView().setVisibility(View.GONE);
                tvOrderTime.setVisibility(View.GONE);
                ll_message.setVisibility(View.GONE);
                // Photos appear only when the list is non-empty; otherwise llImg is not touched.
                if (orderDetailsBean.getImg_list().size() > 0) {
                    llImg.setVisibility(View.VISIBLE);
                    photoAdapter.setNewData(orderDetailsBean.getImg_list());
                }
                if (isFriendPay == 1) {
                    if (friendPayStatus == 1) {
                        llOk.setVisibility(View.GONE);
                    } else {
                        llOk.setVisibility(View.VISIBLE);
                    }
                } else {
                    llOk.setVisibility(View.GONE);
                }
                break;
            default:
                llOk.setVisibility(View.GONE);
                break;
        }
        //已出发
        if (Integer.parseInt(status) >= 3) {
            // From status 3 on, a start or end contact line shows when its name or its mobile is
            // set. Its tap handler is set again on each load and dials the current bean's mobile
            // when there is one.
            if (TextUtils.isEmpty(orderDetailsBean.getStart().getContact_man()) && TextUtils.isEmpty(orderDetailsBean.getStart().getContact_mobile())) {
                tvAdrStart3.setVisibility(View.GONE);
            } else {
                tvAdrStart3.setVisibility(View.VISIBLE);
                tvAdrStart3.setText(orderDetailsBean.getStart().getContact_man() + " " + orderDetailsBean.getStart().getContact_mobile());
                tvAdrStart3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(bean.getStart().getContact_mobile())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getStart().getContact_mobile()));
                            startActivity(intent);
                        }
                    }
                });
            }
            if (TextUtils.isEmpty(orderDetailsBean.getEnd().getContact_man()) && TextUtils.isEmpty(orderDetailsBean.getEnd().getContact_mobile())) {
                tvAdrEnd3.setVisibility(View.GONE);
            } else {
                tvAdrEnd3.setVisibility(View.VISIBLE);
                tvAdrEnd3.setText(orderDetailsBean.getEnd().getContact_man() + " " + orderDetailsBean.getEnd().getContact_mobile());
                tvAdrEnd3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(bean.getEnd().getContact_mobile())) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getEnd().getContact_mobile()));
                            startActivity(intent);
                        }
                    }
                });
            }
            // Planned once per screen: once mRouteSearch is set, later reloads only redraw
            // routeLine. It also waits for a stored latitude from App.getModel(); with none, no
            // route is planned on this load, and the next load tries again. The camera first moves
            // to that stored position at zoom 15.
            if (mRouteSearch == null && !TextUtils.isEmpty(App.getModel().getLatitude())) {
                //地图中心点
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(Double.parseDouble(App.getModel().getLatitude()), Double.parseDouble(App.getModel().getLongitude())),
                                15, 0, 30));
                aMap.moveCamera(cameraUpdate); //地图移向定位点
                mRouteSearch = new RouteSearch(this);
                mRouteSearch.setRouteSearchListener(this);
                mStartPoint = new LatLonPoint(Double.parseDouble(orderDetailsBean.getStart().getLatitude()), Double.parseDouble(orderDetailsBean.getStart().getLongitude()));//起点，
                mEndPoint = new LatLonPoint(Double.parseDouble(orderDetailsBean.getEnd().getLatitude()), Double.parseDouble(orderDetailsBean.getEnd().getLongitude()));//终点，
                // Drive route in the default mode with listTuJing as waypoints.
                searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
            }
        } else {
            tvAdrStart3.setVisibility(View.GONE);
            tvAdrEnd3.setVisibility(View.GONE);
        }

        // Replaced on each load, so it captures the latest order. Statuses up to 4 navigate to the
        // start point and higher ones to the end; for example, status "5" sends the end
        // coordinates.
        aMap.setOnMapClickListener(latLng2 -> {
            String longitude = "";
            String latitude = "";
            if (Integer.parseInt(status) <= 4) {
                longitude = orderDetailsBean.getStart().getLongitude();
                latitude = orderDetailsBean.getStart().getLatitude();
            } else {
                longitude = orderDetailsBean.getEnd().getLongitude();
                latitude = orderDetailsBean.getEnd().getLatitude();
            }
            ARouter.getInstance().build("/grab/NavationMapActivity")
                    .withString("longitude", longitude)
                    .withString("latitude", latitude)
                    .withString("status", status)
                    .withString("avatar", orderDetailsBean.getContact_people().getAvatar())
                    .withString("nick_name", orderDetailsBean.getContact_people().getNickname())
                    .withString("mobile", orderDetailsBean.getContact_people().getMobile())
                    .navigation();
        });
        // Sends the arrive_lat and arrive_lng strings from the last load, not the start or end
        // point.
        ll_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer.parseInt(status);
                ARouter.getInstance().build("/grab/NavationMapActivity")
                        .withString("longitude", lon)
                        .withString("latitude", lat)
                        .withString("status", status)
                        .withString("avatar", orderDetailsBean.getContact_people().getAvatar())
                        .withString("nick_name", orderDetailsBean.getContact_people().getNickname())
                        .withString("mobile", orderDetailsBean.getContact_people().getMobile())
                        .navigation();
            }
        });
    }

    /**
     * Sends one START message per second for as long as the shared RUN flag is 0 and it is still
     * the screen's thread, so a restart or destroyThread ends the old one.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (RUN == 0 && thread == Thread.currentThread()) {
                try {
                    // An interrupt during the sleep is swallowed and the loop condition is checked
                    // again, so the loop ends only when RUN or the thread field changes.
                    Thread.sleep(1000);//线程暂停1秒，单位毫秒
                    Message message = new Message();
                    message.what = START;
                    handler.sendMessage(message);//发送消息
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The grab was accepted; reloading moves the screen to the new status.
     */
    @Override
    public void gradOrderSuccess() {
        ToastUtils.showShort("抢单成功");
        mPresenter.getData(order_sn);
    }

    private boolean changeOrder = false;

    /**
     * changeOrder, set by the dialog button before the request, picks the message; either way the
     * screen closes.
     */
    @Override
    public void cancelSuccess() {
        if (changeOrder) {
            ToastUtils.showShort("转单成功");
        } else {
            ToastUtils.showShort("取消成功");
        }
        finish();
    }

    /**
     * Stores the order id under "onOrderId" and posts a YingYanBean with "1" and the order's
     * terminal_id, id and driver_id. confirmSuccess and the 1015 photo result post the same bean
     * with "2".
     */
    @Override
    public void arriveStartSuccess() {
        ToastUtils.showShort("操作成功");
        SharePreferencesUtils.put("onOrderId", bean.getId());
        RxBus.getDefault().post(new YingYanBean(bean.getTerminal_id(),"1",bean.getId(),bean.getDriver_id()));
        mPresenter.getData(order_sn);
    }

    @Override
    public void arriveEndSuccess() {
        ToastUtils.showShort("操作成功");
        mPresenter.getData(order_sn);
    }

    private OrderConfirmBean confirmBean;

    /**
     * Keeps the returned confirmation for the fee sheet, whose onShow reads it, and shows the
     * sheet only when can_alert is "1".
     */
    @Override
    public void submitShouHuoSuccess(OrderConfirmBean bean) {
        confirmBean = bean;
        if ("1".equals(bean.getCan_alert())) {
            feeLayer.show();
        }
        ToastUtils.showShort("操作成功");
        mPresenter.getData(order_sn);
    }

    /**
     * Clears the "onOrderId" that arriveStartSuccess set and posts the "2" bean before the fee
     * sheet. Here this.bean is the order, while the parameter bean is the confirmation.
     */
    @Override
    public void confirmSuccess(OrderConfirmBean bean) {
        confirmBean = bean;
        SharePreferencesUtils.put("onOrderId", "");
        RxBus.getDefault().post(new YingYanBean(this.bean.getTerminal_id(),"2",this.bean.getId(),this.bean.getDriver_id()));
        if ("1".equals(bean.getCan_alert())) {
            feeLayer.show();
        }
        ToastUtils.showShort("操作成功");
        mPresenter.getData(order_sn);
    }

    /**
     * Builds the code dialog for this URL and then shows it at once.
     */
    @Override
    public void cashCodeSuccess(CashCodeBean bean) {
        showCashCode(bean.getCode_url());
        cashLayer.show();
    }

    @Override
    public void arriveTuJingSuccess() {
        mPresenter.getData(order_sn);
    }

    @Override
    public void goMuDiSuccess() {
        mPresenter.getData(order_sn);
    }

    /**
     * arrive_lng and arrive_lat from the last load, sent as they are by the navigation button;
     * both are empty before the first load.
     */
    String lon = "";
    String lat = "";

    /**
     * Handles only RESULT_OK with data. Code 1015 (status 8 photo) posts the "2" bean and may show
     * the fee sheet, 1016 (status 4) may show it, and 1017 (status 6) only reloads. The first two
     * read an OrderConfirmBean serialized as "bean" inside the "bundle" extra and must set
     * confirmBean before feeLayer.show(), since onShow reads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            if (requestCode == 1015) {
                Bundle extras = data.getBundleExtra("bundle");
                RxBus.getDefault().post(new YingYanBean(bean.getTerminal_id(),"2",bean.getId(),bean.getDriver_id()));
                confirmBean = (OrderConfirmBean) extras.getSerializable("bean");
                mPresenter.getData(order_sn);
                if ("1".equals(confirmBean.getCan_alert())) {
                    feeLayer.show();
                }
            } else if (requestCode == 1016) {
                Bundle bundle = data.getBundleExtra("bundle");
                confirmBean = (OrderConfirmBean) bundle.getSerializable("bean");
                ToastUtils.showShort("操作成功");
                mPresenter.getData(order_sn);
                if ("1".equals(confirmBean.getCan_alert())) {
                    feeLayer.show();
                }
            } else if (requestCode == 1017) {
                ToastUtils.showShort("操作成功");
                mPresenter.getData(order_sn);
            }
        }
    }

    /**
     * Waypoints for the drive route, rebuilt on each load from listPassing; listPassing itself is
     * shared with the passing-point adapter.
     */
    List<LatLonPoint> listTuJing = new ArrayList<>();
    List<PassingDTO> listPassing = new ArrayList<>();

    /*************************线路*********************************/
    //第一个坐标
    private LatLonPoint mStartPoint;
    //第二个坐标
    private LatLonPoint mEndPoint;
    //路径规划
    private RouteSearch mRouteSearch;
    //路径规划结果
    private DriveRouteResult mDriveRouteResult;

    //驾车
    private final int ROUTE_TYPE_DRIVE = 2;

    /**
     * 开始搜索路径规划方案
     *
     * @param routeType 路线类型
     * @param mode      路线模式
     */
    public void searchRouteResult(int routeType, int mode) {
        // Needs mStartPoint, which getDataSuccess sets just before the first call; without it the
        // search is skipped with a message.
        if (mStartPoint == null) {
            ToastUtils.showShort("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showShort("终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);//起点，终点
        if (routeType == ROUTE_TYPE_DRIVE) { //驾车路径规划
            // The query is asynchronous, and its result arrives in onDriveRouteSearched. Only the
            // drive type is handled; other route types do nothing.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, listTuJing, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);//发送驾车路径规划请求。
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        //驾车
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Draws only on success with at least one path; an empty result draws nothing and
            // shows no message.
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                List<DrivePath> listPath = result.getPaths();
                List<LatLng> latLngs = new ArrayList<>();
                // Each step's polyline from each path is appended to one list, so several paths
                // are drawn as one joined line.
                for (DrivePath path : listPath) {
                    for (DriveStep step : path.getSteps()) {
                        List<LatLonPoint> stepPoints = step.getPolyline();
                        for (LatLonPoint item : stepPoints) {
                            latLngs.add(new LatLng(item.getLatitude(), item.getLongitude()));
                        }
                    }
                }
                List<BitmapDescriptor> textureList = new ArrayList<>();
                textureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.jiantou_wenli));
                textureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.jiantou_wenli));
                textureList.add(BitmapDescriptorFactory.fromResource(R.mipmap.jiantou_wenli));
                // One texture index per segment into textureList. All three entries are the same
                // arrow image.
                List<Integer> listInteger = new ArrayList<>();
                listInteger.add(0);
                listInteger.add(2);
                listInteger.add(1);
                PolylineOptions polyline = new PolylineOptions();
                polyline.width(85f);
                polyline.addAll(latLngs);
                polyline.setCustomTextureList(textureList);
                polyline.setCustomTextureIndex(listInteger);
                // Kept so that getDataSuccess can draw it again after each aMap.clear().
                routeLine = polyline;
                aMap.addPolyline(polyline);
            }
        } else {
            ToastUtils.showShort(rCode);
        }

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    private void setfromandtoMarker() {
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

    @Override
    protected void onDestroy() {
        // Tears down in this order: map, location client, queued ticks, receiver, then the timer
        // thread. mLocationClient is set to null so that nothing uses the destroyed client.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        // Drops ticks already queued; the worker can still post until destroyThread makes its loop
        // end.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (chatMessageReceiver != null) {
            unregisterReceiver(chatMessageReceiver);
            chatMessageReceiver = null;
        }
        destroyThread();
    }
    /**
     * Interrupts the thread only if it is RUNNABLE at that moment, after pausing the calling
     * thread for 500 ms. The finally block always sets thread to null, which makes the worker's
     * identity check fail, so its loop ends after its current sleep.
     */
    private void destroyThread() {
        try {
            if (null != thread && Thread.State.RUNNABLE == thread.getState()) {
                try {
                    Thread.sleep(500);
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            thread = null;
        }
    }

    /**
     * Closes this screen when a broadcast on the registered action carries a message for this
     * order. The message must contain "7777", and its text from index 5 on must equal order_sn;
     * for example, "7777-ABC123" matches order ABC123. It then dismisses any showing code dialog
     * and opens the success screen with SINGLE_TOP and CLEAR_TOP before finishing.
     */
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.xch.servicecallback.content".equals(intent.getAction())) {
                String msg = intent.getStringExtra("message");
                if (msg != null&&msg.contains("7777")) {
                    if(msg.substring(5).equals(order_sn)){
                        if (cashLayer != null && cashLayer.isShow()) {
                            cashLayer.dismiss();
                        }
                        ARouter.getInstance().build("/grab/CollectionSuccessActivity").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation(GrabInfoActivity.this);
                        finish();
                    }
                }
            }
        }
    }
}
