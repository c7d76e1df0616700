/*
 * Shows a refreshable list of orders a driver can accept, or a placeholder image instead,
 * depending on the status returned with each list response. Every list request goes through
 * getPresenter().getData with page and pageSize plus the six filter fields held here, and
 * getDataSuccess decides which views show and whether the work checkbox is ticked. Requests are
 * made on visibility, pull-to-refresh, filter changes, a successful work switch and a matching
 * broadcast. The goods types loaded in processLogic are kept for the filter popup opened once
 * orderType returns. The broadcast receiver is registered in onActivityCreated and removed in
 * onDestroy.
 */
package com.valroto.driver.home.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valroto.driver.JPTabMainActivity;
import com.valroto.driver.R;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.GradListBean;
import com.valroto.driver.bean.UnreadMessBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpListFragment2;
import com.valroto.driver.component_base.util.utilcode.util.PermissionUtils;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.home.adapter.GrabAdapter;
import com.valroto.driver.home.bean.GoodTypeBean;
import com.valroto.driver.home.bean.ListBean;
import com.valroto.driver.home.bean.OrderTypeBean;
import com.valroto.driver.home.mvp.contract.GrabContract;
import com.valroto.driver.home.mvp.presenter.GradFragmentPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;
import com.valroto.driver.util.VoicePlayer;
import com.valroto.driver.util.VoiceUnit;
import com.valroto.driver.weight.HomePopu;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class GrabFragment extends BaseMvpListFragment2<GrabContract.View, GrabContract.Presenter> implements GrabContract.View {
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout srlLayout;

    /**
     * Shared instance handed out by getInstance; onDestroy sets it to null, so the next call
     * builds a fresh fragment.
     */
    private static GrabFragment grabFragment;
    private GrabAdapter grabAdapter;
    private CheckBox cb_left_state;
    private TextView tv_unread;
    private ImageView iv_choose;
    private VoicePlayer voicePlayer;
    /**
     * Last status from getDataSuccess; the iv_img click handler reads it to pick a screen, and it
     * stays 0 until the first response arrives.
     */
    private int status;
    /**
     * Rows of the latest response only; each success replaces this reference, and notifyData
     * decides whether the adapter replaces or appends them.
     */
    List<GradListBean.ListBean> entities = new ArrayList<>();
    /**
     * Filter choices for HomePopu, led by an "all" entry with an empty id; refilled in
     * getGoodTypeSuccess and passed to the popup as the same list object.
     */
    List<GoodTypeBean.ListBean> listGoodT = new ArrayList<>();

    // 筛选条件
    private String type = "";

    private String is_move = "";

    //    最低报酬
    private String min = "";

    //    最高报酬
    private String max = "";

    private String date = "";

    /**
     * Starts as null, unlike the other filter fields, so requests pass null here until the filter
     * popup supplies a value.
     */
    private String goods_type;

    /**
     * Creates the instance on first call and returns that same one until onDestroy clears it.
     */
    public static GrabFragment getInstance() {
        if (grabFragment == null)
            grabFragment = new GrabFragment();
        return grabFragment;
    }

    @Override
    public int getContentId() {
        return R.layout.fragment_grab;
    }

    private ChatMessageReceiver chatMessageReceiver;

    JPTabMainActivity mainActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be JPTabMainActivity, or this cast throws ClassCastException; it is kept
        // for checkPremission when permissions are missing.
        mainActivity = (JPTabMainActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册监听
        doRegisterReceiver();
    }

    @Override
    protected void initWidget() {
        initAdapter();
        // The three inherited fields are filled before super.initWidget() runs.
        adapter = grabAdapter;
        recyclerView = rvList;
        rlRefreshLayout = srlLayout;
        super.initWidget();

        // Load-more is switched off, so this screen normally shows only the first page.
        rlRefreshLayout.setEnableLoadMore(false);

        voicePlayer = VoicePlayer.getInstance(mContext);

        iv_choose = titleBar.getRightCustomView().findViewById(R.id.iv_choose);
        iv_choose.setOnClickListener(view -> {
            getPresenter().orderType();
        });

        cb_left_state = titleBar.getLeftCustomView().findViewById(R.id.cb_left_state);

        tv_unread = titleBar.getRightCustomView().findViewById(R.id.tv_unread);
        titleBar.getRightCustomView().findViewById(R.id.iv_message).setOnClickListener(view -> {
            ARouter.getInstance().build("/grab/MessageHomeActivity").navigation();
        });

        // Initial tick comes from the cached model; the listener is attached after this, so this
        // setChecked sends no switchWord.
        if ("1".equals(App.getModel().getIs_work())) {
            cb_left_state.setChecked(true);
        } else {
            cb_left_state.setChecked(false);
        }

        // Both controls stay hidden until getDataSuccess sees status 1.
        cb_left_state.setVisibility(View.INVISIBLE);
        iv_choose.setVisibility(View.INVISIBLE);
        // Without a token, opens login with SINGLE_TOP and CLEAR_TOP so the login screen is reused
        // and screens above it are closed.
        if (TextUtils.isEmpty(App.getModel().getAccess_token())) {
            ARouter.getInstance().build("/entrance/LoginActivity")
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(getContext());
        }
        // Also fires for setChecked calls made in getDataSuccess, so a server-driven change sends
        // switchWord too when permissions are granted.
        cb_left_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // All five permissions must be granted before the work state can change.
                if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.READ_PHONE_STATE)) {

                    if (isChecked) {
                        getPresenter().switchWord("1");
                        App.getModel().setIs_work("1");
                    } else {
                        getPresenter().switchWord("0");
                        App.getModel().setIs_work("0");
                    }

                } else {
                    // Puts the box back to the cached state, then asks the host activity to
                    // request the permissions.
                    buttonView.setChecked("1".equals(App.getModel().getIs_work()));
                    mainActivity.checkPremission();
                }
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(App.getModel().getAccess_token())) {
                    ARouter.getInstance().build("/entrance/LoginActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(getContext());
                } else {
                    // Status -1 opens the first entry screen, and 0, 2 or 3 open the later one
                    // with the status passed along; any other value, including 1, does nothing.
                    if (status == -1) {
                        ARouter.getInstance().build("/entrance/DriverEnterActivity").navigation();
                    } else if (status == 0 || status == 2 || status == 3) {
                        ARouter.getInstance().build("/entrance/DriverEnter3Activity").withInt("status", status).navigation();
                    }
                }
            }
        });
    }

    private void doRegisterReceiver() {
        if (chatMessageReceiver == null) {
            chatMessageReceiver = new ChatMessageReceiver();
            IntentFilter filter = new IntentFilter("com.xch.servicecallback.content");
            // The filter's action matches the one the receiver checks, so only these broadcasts
            // arrive.
            Objects.requireNonNull(getContext()).registerReceiver(chatMessageReceiver, filter);
        }
    }

    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.xch.servicecallback.content".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                // Only this exact message string plays the sound and reloads; other messages on
                // the action are ignored.
                if ("5555".equals(message)) {
                    // The player may still be null if a broadcast arrives before initWidget has
                    // run.
                    if (voicePlayer == null) {
                        voicePlayer = VoicePlayer.getInstance(mContext);
                    }

                    voicePlayer.addVoiceUnit(new VoiceUnit(new int[]{R.raw.grab}));
                    voicePlayer.play();

                    // 刷新界面
                    isRefresh = true;
                    // Resets to the first page with the current filters, so the new rows replace
                    // the list.
                    page = 1;
                    getPresenter().getData("" + page, "" + pageSize,
                            type, is_move, min, max, date, goods_type);
                }
            }
        }
    }

    private void initAdapter() {
        grabAdapter = new GrabAdapter(new ArrayList<>(), new GrabAdapter.BtnListener() {
            @Override
            public void gradOrder(int position) {
                // The success callback later finds the row again by order_sn, so a list change in
                // between does not remove the wrong row.
                selectPosition = position;
                // 接点击按钮所在的单子，传入其order_sn
                getPresenter().gradOrder(grabAdapter.getData().get(position).getOrder_sn());
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(this.grabAdapter);
        grabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the order details for the tapped row, reusing an existing details screen
                // if one is on top.
                ARouter.getInstance().build("/grab/GrabInfoActivity")
                        .withString("order_sn", grabAdapter.getData().get(position).getOrder_sn())
                        .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(getContext());
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Pull-to-refresh always reloads page 1 with the stored filters.
        page = 1;
        getPresenter().getData("" + page, "" + pageSize,
                type, is_move, min, max, date, goods_type);
    }

    @Override
    public void loadListData(boolean isLoadMore, Object lastItem, int page, int pageSize) {
        // Uses the page and pageSize passed in by the base class rather than the fields, and
        // leaves isRefresh unchanged.
        getPresenter().getData("" + page, "" + pageSize,
                type, is_move, min, max, date, goods_type);
    }

    @Override
    protected void processLogic() {
        // Goods types are fetched once here so the filter popup has them ready.
        mPresenter.goodType();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onVisible(boolean isVisibleToUser, boolean isFirstVisible) {
        super.onVisible(isVisibleToUser, isFirstVisible);
        String accessToken = App.getModel().getAccess_token();
        // The unread count is fetched on every call, logged in or not.
        mPresenter.getUnreadMess();
        // Without a token the list is hidden and the placeholder shown; with one, page 1 is
        // reloaded.
        if (TextUtils.isEmpty(accessToken)) {
            cb_left_state.setVisibility(View.INVISIBLE);
            iv_choose.setVisibility(View.INVISIBLE);
            iv_img.setVisibility(View.VISIBLE);
            srlLayout.setVisibility(View.GONE);
        } else {
            isRefresh = true;
            page = 1;
            getPresenter().getData("" + page, "" + pageSize,
                    type, is_move, min, max, date, goods_type);
        }
    }

    @Override
    public GrabContract.Presenter createPresenter() {
        return new GradFragmentPresenter();
    }

    @Override
    public GrabContract.View createView() {
        return this;
    }

    @Override
    public void getDataSuccess(GradListBean bean) {
        status = bean.getStatus();
        // Statuses -1, 0, 2 and 3 hide the list and show the placeholder; only 1 shows the list
        // and controls; any other value leaves the views as they were.
        if (bean.getStatus() == -1 || bean.getStatus() == 0 || bean.getStatus() == 2 || bean.getStatus() == 3) {
            cb_left_state.setVisibility(View.INVISIBLE);
            iv_choose.setVisibility(View.INVISIBLE);
            iv_img.setVisibility(View.VISIBLE);
            srlLayout.setVisibility(View.GONE);
            // The cached work flag is forced to "0" while the list is hidden.
            App.getModel().setIs_work("0");
        } else if (bean.getStatus() == 1) {
            cb_left_state.setVisibility(View.VISIBLE);
            iv_choose.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            srlLayout.setVisibility(View.VISIBLE);

            if ("1".equals(bean.getIs_work())) {
                App.getModel().setIs_work("1");
                // Only flips the box when it differs, so the checkbox listener fires only on a
                // real change.
                if (!cb_left_state.isChecked())
                    cb_left_state.setChecked(true);
            } else {
                App.getModel().setIs_work("0");
                if (cb_left_state.isChecked())
                    cb_left_state.setChecked(false);
            }
        }
        // May be null; notifyData then just stops the refresh spinner.
        entities = bean.getList();
        notifyData();
    }

    /**
     * With pageSize 10, a 4-row page calls loadMoreEnd while a 10-row page calls loadMoreComplete;
     * isRefresh then chooses between replacing and appending.
     */
    private void notifyData() {
        if (entities == null) {
            srlLayout.finishRefresh(true);
            return;
        }
        if (entities.size() < pageSize)
            grabAdapter.loadMoreEnd(false);
        else
            grabAdapter.loadMoreComplete();
        if (isRefresh) {
            grabAdapter.setNewData(entities);
        } else {
            grabAdapter.addData(entities);
        }

        // An empty page clears the whole adapter and shows the empty view, even when appending.
        if (entities.size() <= 0) {
            grabAdapter.setNewData(new ArrayList<>());
            grabAdapter.setEmptyView(EmptyView());
        }

        // The refresh indicator is closed 500 ms later on the main thread's handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                srlLayout.finishRefresh(true);
            }
        }, 500);
    }

    @Override
    public void getUnreadMessSuccess(UnreadMessBean bean) {
        if (bean.getNum() > 0) {
            tv_unread.setVisibility(View.VISIBLE);
            // The badge shows the raw count, e.g. 3 gives "3".
            tv_unread.setText("" + bean.getNum());
        } else {
            tv_unread.setVisibility(View.GONE);
        }

        // Checked on every unread fetch, so the notice opens again on each visibility while alert
        // stays 1.
        if (bean.getAlert() == 1) {
            //弹窗提示公告
            showNoticePop(bean.getTitle(), bean.getDetail());
        }

    }

    @Override
    public void switchSuccess() {
        // Reads the cached flag that the checkbox listener updates next to switchWord.
        if ("1".equals(App.getModel().getIs_work())) {
            if (!TextUtils.isEmpty(App.getModel().getAccess_token())) {
                // 刷新界面
                isRefresh = true;
                page = 1;
                getPresenter().getData("" + page, "" + pageSize,
                        type, is_move, min, max, date, goods_type);

                Intent intent = new Intent();
                intent.setAction("myBroadCastAction");
                // The extra "work" or "rest" is broadcast on "myBroadCastAction" to tell other
                // receivers the new state.
                intent.putExtra("data", "work");
                mContext.sendBroadcast(intent);
            }

        } else {
            Intent intent = new Intent();
            intent.setAction("myBroadCastAction");
            intent.putExtra("data", "rest");
            mContext.sendBroadcast(intent);
        }
    }

    int selectPosition = 0;

    @Override
    public void gradOrderSuccess(String orderSn) {
        // Walks backwards so that removing index i does not skip the next row; every row with that
        // order_sn is removed.
        for (int i = grabAdapter.getData().size() - 1; i >= 0; i--) {
            if (orderSn.equals(grabAdapter.getData().get(i).getOrder_sn())) grabAdapter.getData().remove(i);
        }
        // The backing list was changed directly, so the adapter must be told to redraw.
        grabAdapter.notifyDataSetChanged();
        if (grabAdapter.getData().size() <= 0)
            grabAdapter.setEmptyView(EmptyView());
        ToastUtils.showShort("接单成功");

        // After a successful grab, opens the details of that order.
        ARouter.getInstance().build("/grab/GrabInfoActivity")
                .withString("order_sn", orderSn)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(getContext());
    }

    @Override
    public void getOrderTypeSuccess(OrderTypeBean bean) {
        List<ListBean> list = bean.getList();

        ListBean listBean = new ListBean();
        listBean.setTitle("全部");
        listBean.setId("");
        // The "all" entry with an empty id is put at index 0 of the server list, so that list must
        // accept additions; bean.getList() below returns it already changed.
        list.add(0, listBean);

        new XPopup.Builder(getContext())
                .popupPosition(PopupPosition.Right)
                .asCustom(new HomePopu(getContext(), bean.getList(), listGoodT, new HomePopu.PopuData() {

                    @Override
                    public void getData(String type, String is_move, String min, String max
                            , String date, String goods_type) {
                        // Stores all six filter values so later refreshes, broadcasts and
                        // visibility reloads reuse them.
                        isRefresh = true;
                        page = 1;
                        GrabFragment.this.type = type;
                        GrabFragment.this.is_move = is_move;
                        GrabFragment.this.min = min;
                        GrabFragment.this.max = max;
                        GrabFragment.this.date = date;
                        GrabFragment.this.goods_type = goods_type;
                        getPresenter().getData("" + page, "" + pageSize,
                                GrabFragment.this.type, GrabFragment.this.is_move,
                                min, max, date, goods_type);
                    }
                }))
                .show();
    }

    @Override
    public void getGoodTypeSuccess(GoodTypeBean bean) {
        // Rebuilt on every call, so repeated loads do not stack duplicate "all" entries.
        listGoodT.clear();
        listGoodT.add(new GoodTypeBean.ListBean("", "全部", "", false));
        listGoodT.addAll(bean.getList());

        // Clears every item's selection flag, including those from the server.
        for (int i = 0; i < listGoodT.size(); i++) {
            listGoodT.get(i).setSelect(false);
        }
    }

    private void showNoticePop(String title,String desc){
        // The notice cannot be dismissed by tapping outside or by Back; only tv_confirm closes it.
        AnyLayer.dialog(mContext)
                .contentView(R.layout.pop_notice)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onShowListener(new Layer.OnShowListener() {
                    @Override
                    public void onShowing(@NonNull Layer layer) {
                        TextView tvTitle = layer.getView(R.id.tv_title);
                        TextView tvText = layer.getView(R.id.tv_text);

                        tvTitle.setText(title);
                        tvText.setText(desc);

                        // Lets a long notice text scroll inside its view.
                        tvText.setMovementMethod(ScrollingMovementMethod.getInstance());

                    }

                    @Override
                    public void onShown(@NonNull Layer layer) {

                    }
                })
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final Layer layer, @NonNull View v) {
                        layer.dismiss();
                    }
                }, R.id.tv_confirm)
                .show();
    }

    public View EmptyView() {
        View view;
        // A new view is inflated on each call, with no parent.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_deal_empty, null);
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setVisibility(View.VISIBLE);
        tvText.setText("暂无订单");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same context used for registration and clears the field, so a later
        // doRegisterReceiver would register again.
        if (chatMessageReceiver != null) {
            Objects.requireNonNull(getContext()).unregisterReceiver(chatMessageReceiver);
            chatMessageReceiver = null;
        }
        grabFragment = null;

        if (voicePlayer != null) {
            // Releases the voice player that was obtained in initWidget or in the receiver.
            voicePlayer.destory();
        }
    }
}
