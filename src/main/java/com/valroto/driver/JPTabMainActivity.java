/*
 * Hosts the driver's four bottom tabs and keeps device location, a WebSocket service connection
 * and an AMap track session in step with the driver's login and work state. initWidget wires the
 * tab bar, a broadcast receiver, the socket service and a sticky RxBus subscription; processLogic
 * then creates the location client only if the permissions are already held. Each successful
 * location fix updates the shared App model, uploads a track point while an order is active and
 * reports the address to the server. A YingYanBean of type "1" finds or creates a terminal, adds a
 * track and starts it, and the start callback then begins gathering; any other type stops
 * gathering and the track. onDestroy undoes the receiver, bus, binding, location and socket setup.
 */
package com.valroto.driver;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.ErrorCode;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.blankj.rxbus.RxBus;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.CityCodeBean;
import com.valroto.driver.bean.LatLonBean;
import com.valroto.driver.bean.UpdateBean;
import com.valroto.driver.bean.YingYanBean;
import com.valroto.driver.component_base.base.mvc.BaseMvcAcitivity;
import com.valroto.driver.component_base.event.Event;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.okgo.HttpApi;
import com.valroto.driver.component_base.util.utilcode.util.AppUtils;
import com.valroto.driver.component_base.util.utilcode.util.PermissionUtils;
import com.valroto.driver.dialog.PermissionDialog;
import com.valroto.driver.entrance.mvp.model.EntranceModel;
import com.valroto.driver.home.activity.MessageHomeFragment;
import com.valroto.driver.home.fragment.GrabFragment;
import com.valroto.driver.home.mvp.model.HomeModel;
import com.valroto.driver.mine.frament.MineFragment;
import com.valroto.driver.order.fragment.RecordFragment;
import com.valroto.driver.service.JWebSocketClient;
import com.valroto.driver.service.JWebSocketClientService;
import com.valroto.driver.util.SharePreferencesUtils;
import com.valroto.driver.util.SimpleOnTrackLifecycleListener;
import com.valroto.driver.util.SimpleOnTrackListener;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.socialize.UMShareAPI;
import com.update.updateapp.download.AppUpdataBean;
import com.update.updateapp.download.UpdateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own tab listener (set in initWidget) and its own location listener (set in
 * initLocation), so tab selections and location fixes all arrive in the methods below.
 */
public class JPTabMainActivity extends BaseMvcAcitivity implements BadgeDismissListener, OnTabSelectListener, AMapLocationListener {
    /**
     * Bound from the layout returned by getContentId; the annotated arrays further down hold four
     * entries each, one per tab.
     */
    @BindView(R.id.tabbar)
    JPTabBar mTabBar;
    @BindView(R.id.layout_pager)
    FrameLayout layoutPager;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * These three are filled in by serviceConnection once the bind succeeds; until then binder is
     * null, which onDestroy uses to decide whether to unbind.
     */
    private JWebSocketClientService.JWebSocketClientBinder binder;
    private JWebSocketClientService jWebSClientService;
    /**
     * A null or closed client is the signal, checked in initWidget, onLocationChanged and the
     * "work" broadcast, to start and bind the socket service again.
     */
    private JWebSocketClient client;
    /**
     * Time of the last back press that showed the exit hint; exit() compares against it with a
     * 2000 ms window.
     */
    long exitTime = 0;
    /**
     * Stays null until initLocation runs, which needs the permissions; every caller outside
     * initLocation except the city-code success callback checks for null first.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mOption = null;
    /**
     * The fragment currently visible in layout_pager; addFragment hides it before showing or
     * adding the next one.
     */
    private Fragment mCurrentFragment;

    /**
     * Created in initWidget and shared by the sticky-event flow, the track callbacks and toChaXun.
     */
    private AMapTrackClient aMapTrackClient;
    private static final String TAG = "123123猎鹰";
    /**
     * Track id returned by the latest successful addTrack; used by setTrackId when gathering
     * starts, by the distance query in toChaXun and as trid in every point posted by toAddress.
     */
    private long trackId;
    /**
     * Set by the start and stop track callbacks below.
     */
    private boolean isServiceRunning;
    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
    private String order_id = "";
    /**
     * Terminal id from a terminal query, a terminal creation or the event's terminal_id; posted as
     * tid by toAddress.
     */
    private long terminalId;
    /**
     * A non-empty value means an order is being driven: onLocationChanged uploads a point for each
     * fix only then. Type "1" events set it to the order id and other types clear it.
     */
    private String onOrderId;
    List<LatLonBean> listOrderLat = new ArrayList<>();

    /**
     * One listener instance is passed to startTrack, stopTrack, startGather and stopGather, so all
     * four results land here and update isServiceRunning and isGatherRunning.
     */
    private OnTrackLifecycleListener onTrackListener = new SimpleOnTrackLifecycleListener() {
        @Override
        public void onBindServiceCallback(int status, String msg) {
            Log.w(TAG, "onBindServiceCallback, status: " + status + ", msg: " + msg);
        }

        @Override
        public void onStartTrackCallback(int status, String msg) {
            // Both START_TRACK_SUCEE and 2006 count as a fresh start. Gathering starts only when it is not
            // already marked running. The track id is set first so gathered points go to the track
            // just added by the sticky-event flow.
            if (status == ErrorCode.TrackListen.START_TRACK_SUCEE || status == 2006) {
                // 成功启动
                Log.e("123123", "启动服务成功");// 追踪服务正在运行
                if (!isGatherRunning) {
                    aMapTrackClient.setTrackId(trackId);
                    Log.e("123123", "setTrackId");
                    aMapTrackClient.startGather(onTrackListener);
                }
                isServiceRunning = true;
            } else if (status == ErrorCode.TrackListen.START_TRACK_ALREADY_STARTED) {
                Log.e("123123", "服务已经启动");// 追踪服务已经启动
                isServiceRunning = true;
            } else {
                Log.e("123123", "error onStartTrackCallback, status: " + status + ", msg: " + msg);
            }
        }

        /**
         * 停止服务回调
         * status 停止服务返回码，参考 {@link com.amap.api.track.ErrorCode.TrackListen}
         */
        @Override
        public void onStopTrackCallback(int status, String msg) {
            // Clearing isGatherRunning here lets the next successful start callback call
            // startGather again.
            if (status == ErrorCode.TrackListen.STOP_TRACK_SUCCE) {
                // 成功停止
                Log.e("123123", "停止服务成功");// 结束服务成功
                isServiceRunning = false;
                isGatherRunning = false;
            } else {
                Log.e("123123", "error onStopTrackCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStartGatherCallback(int status, String msg) {
            // Both success and already-started set isGatherRunning, which the start callback reads
            // to avoid a second startGather.
            if (status == ErrorCode.TrackListen.START_GATHER_SUCEE) {
                Log.e("123123", "定位采集开启成功");// 定位采集开启成功
                isGatherRunning = true;
            } else if (status == ErrorCode.TrackListen.START_GATHER_ALREADY_STARTED) {
                Log.e("123123", "定位采集已经开启");// 定位采集已经开启
                isGatherRunning = true;
            } else {
                Log.e("123123", "error onStartGatherCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStopGatherCallback(int status, String msg) {
            // Only a successful stop clears the flag; on an error code it keeps its value.
            if (status == ErrorCode.TrackListen.STOP_GATHER_SUCCE) {
                Log.e("123123", "定位采集停止成功");// 定位采集停止成功
                isGatherRunning = false;
            } else {
                Log.e("123123", "error onStopGatherCallback, status: " + status + ", msg: " + msg);
            }
        }
    };

    private boolean uploadToTrack = false;

    // baseurl ： https://tsapi.amap.com/v1/track/
    public long SERVICE_ID = 945358L;
    /**
     * Empty until the first YingYanBean sets it to the event's driver_id; it names the terminal to
     * query or create, and toChaXun queries by it.
     */
    public String TERMINAL_NAME = "";

    /**
     * True while point gathering is on; written only by the gather and stop-track callbacks in
     * onTrackListener.
     */
    private boolean isGatherRunning;
    /**
     * The three arrays are index-aligned: index i gives the title, selected icon and normal icon
     * of tab i, and setTabSelect maps the same indices 0 to 3 to fragments.
     */
    @Titles
    public static final int[] titles = new int[]
            {R.string.tab_grab, R.string.tab_record, R.string.tab_message, R.string.tab_mine};

    @SeleIcons
    public static final int[] selIcons = new int[]
            {R.mipmap.bg_tab01_true, R.mipmap.bg_tab02_true, R.mipmap.bg_tab_04_true, R.mipmap.bg_tab03_true};

    @NorIcons
    public static final int[] icons = new int[]
            {R.mipmap.bg_tab01_false, R.mipmap.bg_tab02_false, R.mipmap.bg_tab_04, R.mipmap.bg_tab03_false};

    /**
     * Runs the one-time setup in order: tab listener, saved order id, receiver, first fragment,
     * socket service, track client and the sticky track subscription.
     */
    @Override
    protected void initWidget() {
        mTabBar.setTabListener(this);
        // Default is an empty string, which keeps point uploads off until a type "1" event
        // arrives.
        onOrderId = (String) SharePreferencesUtils.get("onOrderId", "");
        mBroadCastReceive = new BroadCastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("myBroadCastAction");
        // On Android 13 and later the RECEIVER_NOT_EXPORTED overload is used, so only broadcasts
        // from this app reach the receiver; older versions take the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadCastReceive, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadCastReceive, intentFilter);
        }
        // The Grab fragment is shown first, matching tab index 0 as the initial selection.
        addFragment(R.id.layout_pager, GrabFragment.getInstance());

        // The socket service is started only for a logged-in driver (non-empty token) whose
        // is_work is "1"; the same test guards the restart in onLocationChanged.
        if (!TextUtils.isEmpty(App.getModel().getAccess_token()) && "1".equals(App.getModel().getIs_work())) {
            if (client == null || client.isClosed()) {
                startJWebSClientService();
                bindService();
            }
        }
        aMapTrackClient = new AMapTrackClient(getApplicationContext());
        aMapTrackClient.setInterval(5,10);
        aMapTrackClient.setLocationMode(1);
        // Sticky subscription: a YingYanBean posted before this activity subscribed is still
        // delivered. Type "1" begins tracking for the order and driver in the event; any other
        // type ends it.
        RxBus.getDefault().subscribeSticky(this, new RxBus.Callback<YingYanBean>() {
            @Override
            public void onEvent(YingYanBean o) {
                order_id = o.getOrder_id();
                TERMINAL_NAME = o.driver_id;
                if ("1".equals(o.type)) {
                    // 开启鹰眼
                    onOrderId = order_id;
                    // An empty or "0" terminal_id means no terminal is recorded for this driver,
                    // so the terminal is first looked up by TERMINAL_NAME on the track service.
                    if (TextUtils.isEmpty(o.terminal_id) || "0".equals(o.terminal_id)) {
                        // 终端id不存在
                        aMapTrackClient.queryTerminal(new QueryTerminalRequest(SERVICE_ID, TERMINAL_NAME), new SimpleOnTrackListener() {
                            @Override
                            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                                if (queryTerminalResponse.isSuccess()) {
                                    if (queryTerminalResponse.isTerminalExist()) {
                                        terminalId = queryTerminalResponse.getTid();
                                        if (TextUtils.isEmpty(o.terminal_id) || "0".equals(o.terminal_id)) {
                                            // toBangTerminal type "1" reports a terminal id with
                                            // no order; type "2", sent after addTrack, reports a
                                            // track id together with the order id.
                                            toBangTerminal("1", "" + terminalId, "");
                                        }
                                        // The event object now carries the id, so any later
                                        // reading of this same event takes the branch that uses
                                        // terminal_id directly.
                                        o.terminal_id = "" + terminalId;
                                        // 直接开启轨迹
                                        aMapTrackClient.addTrack(new AddTrackRequest(SERVICE_ID, terminalId), new SimpleOnTrackListener() {
                                            @Override
                                            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                                                if (addTrackResponse.isSuccess()) {
                                                    trackId = addTrackResponse.getTrid();
                                                    toBangTerminal("2", "" + trackId, o.getOrder_id());
                                                    TrackParam trackParam = new TrackParam(SERVICE_ID, terminalId);
                                                    // The foreground notification is attached only on
                                                    // Android 8.0 and later, where createNotification
                                                    // can register its channel.
                                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                        trackParam.setNotification(createNotification());
                                                    }
                                                    aMapTrackClient.startTrack(trackParam, onTrackListener);
                                                } else {
                                                    Toast.makeText(getContext(), "网络请求失败，" + addTrackResponse.getErrorMsg(),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    } else {
                                        // 创建终端
                                        aMapTrackClient.addTerminal(new AddTerminalRequest(TERMINAL_NAME, SERVICE_ID), new SimpleOnTrackListener() {
                                            @Override
                                            public void onCreateTerminalCallback(AddTerminalResponse addTerminalResponse) {
                                                if (addTerminalResponse.isSuccess()) {
                                                    terminalId = addTerminalResponse.getTid();
                                                    toBangTerminal("1", "" + terminalId, "");
                                                    o.terminal_id = "" + terminalId;
                                                    aMapTrackClient.addTrack(new AddTrackRequest(SERVICE_ID, terminalId), new SimpleOnTrackListener() {
                                                        @Override
                                                        public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                                                            if (addTrackResponse.isSuccess()) {
                                                                trackId = addTrackResponse.getTrid();
                                                                toBangTerminal("2", "" + trackId, o.getOrder_id());
                                                                TrackParam trackParam = new TrackParam(SERVICE_ID, terminalId);
                                                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                                    trackParam.setNotification(createNotification());
                                                                }
                                                                aMapTrackClient.startTrack(trackParam, onTrackListener);
                                                            } else {
                                                                Toast.makeText(getContext(), "网络请求失败，" + addTrackResponse.getErrorMsg(),
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    Toast.makeText(getContext(), "网络请求失败，" + addTerminalResponse.getErrorMsg(),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // A failed query shows a toast with the service's error
                                    // message and goes no further, so no track is added.
                                    Toast.makeText(getContext(), "网络请求失败，" + queryTerminalResponse.getErrorMsg(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Here terminal_id must be a decimal long; Long.valueOf would throw
                        // NumberFormatException out of onEvent otherwise.
                        terminalId = Long.valueOf(o.terminal_id);
                        // 创建轨迹
                        aMapTrackClient.addTrack(new AddTrackRequest(SERVICE_ID,
                                Long.valueOf(o.terminal_id)), new SimpleOnTrackListener() {
                            @Override
                            public void onAddTrackCallback(AddTrackResponse addTrackResponse) {
                                if (addTrackResponse.isSuccess()) {
                                    // 开启鹰眼
                                    trackId = addTrackResponse.getTrid();
                                    toBangTerminal("2", "" + trackId, o.getOrder_id());
                                    TrackParam trackParam = new TrackParam(SERVICE_ID, Long.valueOf(o.terminal_id));
                                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        trackParam.setNotification(createNotification());
                                    }
                                    aMapTrackClient.startTrack(trackParam, onTrackListener);
                                } else {
                                    Toast.makeText(getContext(), "网络请求失败，" + addTrackResponse.getErrorMsg(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } else {
                    // Clearing onOrderId stops point uploads in onLocationChanged right away;
                    // gathering is stopped before the track, and both results return to
                    // onTrackListener.
                    onOrderId = "";
                    // 关闭鹰眼
                    aMapTrackClient.stopGather(onTrackListener);
                    // The stop request uses the event's terminal_id, so the same decimal-long rule
                    // holds on this path.
                    aMapTrackClient.stopTrack(new TrackParam(SERVICE_ID, Long.valueOf(o.terminal_id)), onTrackListener);
                }
            }
        });
    }

    /**
     * Looks up the terminal by TERMINAL_NAME and then asks for the distance driven on trackId over
     * the last 12 hours; the result is only logged.
     */
    public void toChaXun() {
        aMapTrackClient.queryTerminal(new QueryTerminalRequest(SERVICE_ID, TERMINAL_NAME), new SimpleOnTrackListener() {
            /**
             * 查询终端回调方法
             * queryTerminalResponse 查询终端请求的响应，成功或错误的请求响应
             */
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse queryTerminalResponse) {
                if (queryTerminalResponse.isSuccess()) {
                    // 查询终端成功
                    long tid = queryTerminalResponse.getTid();
                    // 查询最近12小时的里程信息
                    long currentTime = System.currentTimeMillis();
                    // The window is 1000 * 60 * 60 * 12 = 43,200,000 ms before now, which still
                    // fits in an int before it is subtracted from the long.
                    DistanceRequest distanceRequest = new DistanceRequest(SERVICE_ID, tid,
                            currentTime - 1000 * 60 * 60 * 12, currentTime, trackId);

                    aMapTrackClient.queryDistance(distanceRequest, new SimpleOnTrackListener() {
                        @Override
                        public void onDistanceCallback(DistanceResponse distanceResponse) {
                            if (distanceResponse.isSuccess()) {
                                double distance = distanceResponse.getDistance();
                                // Converts meters to kilometers with two decimals: 12345 m gives
                                // 1234.5, Math.round makes it 1235, and the log divides by 100 to
                                // show 12.35.
                                distance = distanceResponse.getDistance() / 10;
                                distance = Math.round(distance);
                                Log.e("123123", "行驶里程查询成功，共行驶: " + distanceResponse.getDistance() + "m" + "---" + distance / 100 + "公里");
                            } else {
                                Log.e("123123", "行驶里程查询失败，" + distanceResponse.getErrorMsg());
                            }
                        }
                    });
                } else {
                    Log.e("123123", "终端查询失败，" + queryTerminalResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Reports a track-service id to the app server through HomeModel; the success only logs, and
     * failures are left to BaseObserver's own onError.
     */
    public void toBangTerminal(String type, String id, String order_id) {
        HomeModel.getInstance().bangTerminal_id(type, id,order_id, new BaseObserver<BaseResponse, Object>(this, Object.class, false) {
            @Override
            protected void onSuccess(Object object) {
                Log.e("123123", "猎鹰上传成功");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 创建前台服务的通知
     *
     * @return  Notification
     */
    private android.app.Notification createNotification() {

        // Builds the notification the track service shows while running; on Android 8.0 and later
        // it first registers a low-importance channel under CHANNEL_ID_SERVICE_RUNNING.
        Notification.Builder builder;
        // 通知渠道的id
        String id = CHANNEL_ID_SERVICE_RUNNING;
        // 用户可以看到的通知渠道的名字.
        CharSequence name = "app service";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // 通知渠道的重要程度
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            // Creating a channel whose id already exists does not reset the settings the user
            // chose for it, so calling this on every track start is harmless.
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(), id);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        // intent
        Intent nfIntent = new Intent(getContext(), JPTabMainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP a tap on the notification returns to an existing instance
        // of this activity instead of stacking a new one on top.
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, nfIntent, 0);
        builder.setContentIntent(pendingIntent  )
                .setSmallIcon(R.mipmap.ic_launcher)  // 设置通知的小图标
                .setContentTitle("陆港配实时定位运行中")
                .setContentText("陆港配实时定位运行中");

        return builder.build();
    }
    /**
     * Registered in initWidget and unregistered in onDestroy.
     */
    BroadCastReceive mBroadCastReceive;

    /**
     * Handles "myBroadCastAction", whose "data" extra picks the action: "homeTab", "location",
     * "work", "rest", or anything else, which opens tab 2.
     */
    public class BroadCastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("myBroadCastAction")) {
                if ("homeTab".equals(intent.getStringExtra("data"))) {
                    mTabBar.setSelectTab(0);
                } else if ("location".equals(intent.getStringExtra("data"))) {
                    try {
                        // Builds a new location client; initLocation throws a checked exception,
                        // so failures are only printed.
                        initLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("work".equals(intent.getStringExtra("data"))) {
                    // "work" resumes location updates and, when no open socket client is held,
                    // starts and binds the socket service again.
                    if (mLocationClient != null)
                        mLocationClient.startLocation();
                    if (client == null || client.isClosed()) {
                        startJWebSClientService();
                        bindService();
                    }
                } else if ("rest".equals(intent.getStringExtra("data"))) {
                    // "rest" stops location updates if running and closes the socket client; it is
                    // nulled in finally so the next work check treats the socket as gone even if
                    // close threw.
                    if (mLocationClient != null && mLocationClient.isStarted()) {
                        mLocationClient.stopLocation();
                    }
                    try {
                        if (client != null) {
                            client.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        client = null;
                    }
                } else {
                    // Any other value, including a missing extra, selects index 2, the message tab
                    // in the titles array.
                    mTabBar.setSelectTab(2);
                }
            }
        }
    }


    /**
     * On connection the service and its client are cached, but only when not already set, so an
     * existing reference is kept.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivity", "服务与活动成功绑定");
            binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            if (jWebSClientService == null) {
                jWebSClientService = binder.getService();
            }
            if (client == null) {
                client = jWebSClientService.client;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainActivity", "服务与活动成功断开");
        }
    };

    /**
     * Uses BIND_AUTO_CREATE, so binding also creates the service if it is not yet running.
     */
    private void bindService() {
        Intent bindIntent = new Intent(this, JWebSocketClientService.class);
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The service is started as well as bound, so it keeps running after onDestroy unbinds it.
     */
    private void startJWebSClientService() {
        Intent intent = new Intent(this, JWebSocketClientService.class);
        startService(intent);
    }

    /**
     * Only fixes with error code 0 are handled; a failed fix changes nothing.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation.getErrorCode() == 0) {
            // The previous value is read before it is overwritten so the POI change check below
            // can compare; setCity stores the POI name, not the city.
            String previousPoiName = App.getModel().getCity();
            App.getModel().setCity(amapLocation.getPoiName());
            App.getModel().setCityName(amapLocation.getCity());
            App.getModel().setLongitude("" + amapLocation.getLongitude());
            App.getModel().setLatitude("" + amapLocation.getLatitude());
            if (!TextUtils.isEmpty(onOrderId)) {
                // 正在行驶中，开启轨迹实时上传
                toAddress(amapLocation.getLatitude() + "," + amapLocation.getLongitude());
            }
            if (!TextUtils.isEmpty(App.getModel().getAccess_token()) && "1".equals(App.getModel().getIs_work())) {
                if (client == null || client.isClosed()) {
                    startJWebSClientService();
                    bindService();
                }
            }
            // Sends an "update" broadcast only when the POI name differs from the stored one, so
            // repeated fixes at the same place send nothing.
            if (!previousPoiName.equals(amapLocation.getPoiName())) {
                Intent intent = new Intent();
                intent.setAction("update");
                sendBroadcast(intent);
            }

            // A driver whose is_work is "0" gets this single fix and no further ones until
            // something starts location again.
            if ("0".equals(App.getModel().getIs_work())) {
                if (mLocationClient != null)
                    mLocationClient.stopLocation();
            }

            // The fix is turned into a city code first; the address upload needs its province,
            // city and area, and runs only for a logged-in driver, otherwise location is stopped.
            HomeModel.getInstance().cityCode("" + amapLocation.getLongitude(),
                    "" + amapLocation.getLatitude(),
                    new BaseObserver<BaseResponse, CityCodeBean>(this, CityCodeBean.class, false) {
                        @Override
                        protected void onSuccess(CityCodeBean cityCodeBean) {
                            App.getModel().setCity_id(cityCodeBean.getCity_id());
                            if (TextUtils.isEmpty(App.getModel().getAccess_token())) {
                                mLocationClient.stopLocation();
                            } else {
                                HomeModel.getInstance().uploadAddress(cityCodeBean.getProvince(),
                                        cityCodeBean.getCity(),
                                        cityCodeBean.getArea(), ""
                                                + amapLocation.getLongitude(), "" + amapLocation.getLatitude(),
                                        new BaseObserver<BaseResponse, Object>(JPTabMainActivity.this, Object.class, false) {
                                            @Override
                                            protected void onSuccess(Object object) {
                                                Log.e("123123", "weizhi上传成功");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Posts one track point as JSON with sid, tid and trid from the fields above, a single points
     * entry holding the given location string and locatetime in milliseconds.
     */
    public void toAddress(String jindu) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", "YOUR_AMAP_KEY");
            jsonObject.put("sid", SERVICE_ID);
            jsonObject.put("tid", terminalId);
            jsonObject.put("trid", trackId);
            JSONArray points = new JSONArray();
            JSONObject point = new JSONObject();
            point.put("location", jindu);
            point.put("locatetime", System.currentTimeMillis());
            points.put(point);
            jsonObject.put("points", points);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest postRequest = OkGo.post(HttpApi.TRACK_UPLOAD_URL).upJson(jsonObject);
        // convertResponse returns null, so the response body is never read; only success or
        // failure is logged.
        postRequest.execute(new Callback<String>() {

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("123123", "轨迹上传成功");
            }

            @Override
            public void onError(Response<String> response) {
                Log.e("123123", "轨迹上传失败" + response.message());
            }

            @Override
            public void downloadProgress(Progress progress) {
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
            }

            @Override
            public void uploadProgress(Progress progress) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes location on return to the screen for a logged-in driver, but only once
        // initLocation has created the client and it is not already running.
        if (!TextUtils.isEmpty(App.getModel().getAccess_token())) {
            if (mLocationClient != null&&!mLocationClient.isStarted()) {
                mLocationClient.startLocation();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver and the bus subscription made in initWidget and unbinds the socket
        // service once it was connected. The location client is stopped before it is destroyed.
        unregisterReceiver(mBroadCastReceive);
        RxBus.getDefault().unregister(this);
        if (binder != null) {
            unbindService(serviceConnection);
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        try {
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }

    @Override
    protected void processLogic() {
        // Checks permissions without asking; if any of the five is missing, location and the
        // update check are skipped.
        checkPremission2();
    }

    public void checkPremission2() {
        // isGranted is true only when all five permissions are held.
        boolean isGranted = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        if (isGranted) {
            try {
                initLocation();
                checkUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void checkPremission() {
        boolean isGranted = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        if (isGranted) {
            try {
                initLocation();
                checkUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When any permission is missing, a PermissionDialog is shown; its granted callback
            // runs initLocation and then checkUpdate, and refuse does nothing.
            new XPopup.Builder(this).asCustom(
                    new PermissionDialog(this, 1, new PermissionDialog.OnGrantedClickCallBack() {
                        @Override
                        public void granted() {
                            try {
                                initLocation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            checkUpdate();
                        }

                        @Override
                        public void refuse() {

                        }
                    })).show();
        }
    }


    private void updateBtnStatus() {
    }

    /**
     * Each call builds a new option and a new client and replaces mLocationClient; updates repeat
     * every 30 seconds, but start only when is_work is "1".
     */
    public void initLocation() throws Exception {
        mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationCacheEnable(true);
        // 30 * 1000 gives an interval of 30,000 ms between fixes.
        mOption.setInterval(30 * 1000);
        mOption.setOnceLocation(false);
        /**
         * 初始化定位
         */
        mLocationClient = new AMapLocationClient(getContext());
        /**
         * 设置定位参数
         */
        mLocationClient.setLocationOption(mOption);
        /**
         * 设置定位监听
         */
        mLocationClient.setLocationListener(this);
        if ("1".equals(App.getModel().getIs_work()))
            mLocationClient.startLocation();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int getContentId() {
        return R.layout.activity_main_jptab;
    }

    @Override
    public void onDismiss(int index) {

    }

    @Override
    public boolean onInterruptSelect(int index) {
        // Returning false lets every tab selection through.
        return false;
    }

    @Override
    public void onTabSelect(int index) {
        setTabSelect(index);
    }

    /**
     * Tabs 1 to 3 build a new fragment on each selection, so each pick adds another instance and
     * hides the last; tab 0 uses GrabFragment.getInstance(), and when that is already added it is
     * only shown.
     */
    private void setTabSelect(int index) {
        switch (index) {
            case 0:
                addFragment(R.id.layout_pager, GrabFragment.getInstance());
                break;
            case 1:
                addFragment(R.id.layout_pager, new RecordFragment());
                break;
            case 2:
                addFragment(R.id.layout_pager, new MessageHomeFragment());
                break;
            case 3:
                addFragment(R.id.layout_pager, new MineFragment());
                break;
        }
    }

    /**
     * A null fragment is ignored; an added fragment is shown and a new one is added, hiding
     * mCurrentFragment either way, and commitAllowingStateLoss avoids a throw when committing
     * after the state was saved.
     */
    private void addFragment(int container, Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //如果之前没有添加过
            if (!fragment.isAdded()) {
                //mCurrentFragment不为空，说明界面上已经有fragment了
                if (mCurrentFragment != null) {
                    //隐藏当前的
                    transaction.hide(mCurrentFragment).add(container, fragment);
                } else {
                    //当前容器没有fragment
                    transaction.add(container, fragment);
                }
            } else {
                if (mCurrentFragment != null) {
                    //隐藏当前的
                    transaction.hide(mCurrentFragment).show(fragment);
                } else {
                    //当前容器没有fragment
                    transaction.show(fragment);
                }
            }
            // The new fragment becomes current even if it was already the visible one.
            mCurrentFragment = fragment;
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * A press more than 2000 ms after the last hint shows the hint again; within 2000 ms it posts
     * an ExitEvent on the component RxBus. Example: hint at 10,000 ms, next press at 11,500 ms is
     * 1,500 apart, so the app exits.
     */
    private void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            Event.ExitEvent exitEvent = new Event.ExitEvent();
            exitEvent.exit = true;
            com.valroto.driver.component_base.rx.RxBus.getInstance().post(exitEvent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to UMShareAPI after the default handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Sends the installed version name; a status of 1 in the reply opens the update dialog, and
     * its code must parse as an int.
     */
    private void checkUpdate() {
        String versionName = AppUtils.getAppVersionName();
        EntranceModel.getInstance().update(versionName, new BaseObserver<BaseResponse, UpdateBean>(this, UpdateBean.class, false) {
            @Override
            protected void onSuccess(UpdateBean updateBean) {
                if (updateBean.getStatus() == 1) {
                    AppUpdataBean appBean = new AppUpdataBean();
                    appBean.setCode(Integer.parseInt(updateBean.getCode()));
                    appBean.setDesc(updateBean.getDesc());
                    appBean.setVersion(updateBean.getVersion());
                    appBean.setUrl(updateBean.getUrl());
                    UpdateUtil.INSTANCE.showUpdateDioalog(mActivity, appBean);
                }
            }
        });
    }

}
