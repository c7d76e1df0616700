package com.valroto.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.*;
import com.valroto.driver.component_base.network.lm.BaseResponse;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.util.UploadEntity;
import com.valroto.driver.home.bean.*;
import com.valroto.driver.home.mvp.contract.OrderPhotoContract;
import com.valroto.driver.home.mvp.model.HomeModel;
import com.valroto.driver.home.mvp.presenter.OrderPhotoPresenter;
import com.valroto.driver.mine.mvp.model.MineModel;
import com.valroto.driver.order.mvp.model.OrderModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The models' calls against the stub server: each family's answers as the app's beans, and one order's walk. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {
    @Rule
    public StubRule stub = new StubRule();
    private final HomeModel home = HomeModel.getInstance();
    private final OrderModel order = OrderModel.getInstance();
    private final MineModel mine = MineModel.getInstance();

    /** Runs one model call; returns the observer's bean, or the failure's message when cls is String. */
    @SuppressWarnings("unchecked")
    private static <E> E call(Class<E> cls, Consumer<BaseObserver<com.valroto.driver.component_base.okgo.BaseResponse, E>> model) {
        AtomicReference<Object> got = new AtomicReference<>();
        model.accept(new BaseObserver<com.valroto.driver.component_base.okgo.BaseResponse, E>(null, cls, false) {
            @Override
            protected void onSuccess(E data) {
                got.set(data);
            }

            @Override
            public void onError(Throwable e) {
                got.set(e);
            }
        });
        StubRule.waitUntil(() -> got.get() != null);
        if (got.get() instanceof Throwable) {
            if (cls == String.class) return (E) ((Throwable) got.get()).getMessage();
            throw new AssertionError(got.get());
        }
        return (E) got.get();
    }

    private List<OrderListBean> records(String tag) {
        AtomicReference<List<OrderListBean>> got = new AtomicReference<>();
        order.orderList("", tag, "", "", "", "1", "10", new com.valroto.driver.component_base.network.lm.BaseObserver<BaseResponse<List<OrderListBean>>, List<OrderListBean>>(null, false) {
            @Override
            protected void onSuccess(List<OrderListBean> data) {
                got.set(data);
            }
        });
        StubRule.waitUntil(() -> got.get() != null);
        return got.get();
    }

    private JsonObject stored(String sn) {
        for (JsonElement e : stub.state().getAsJsonArray("orders")) {
            if (sn.equals(e.getAsJsonObject().get("order_sn").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(sn);
    }

    private String status(String sn) {
        return stored(sn).get("status").getAsString();
    }

    @Test
    public void dutilsLookups() {
        assertEquals("物流订单", call(OrderTypeBean.class, home::orderType).getList().get(1).getTitle());
        assertEquals("2", call(GoodTypeBean.class, home::goodType).getList().get(1).getId());
        CityBean cities = call(CityBean.class, home::cityList);
        assertEquals("shenzhen", cities.getData().get(4).getShort_name());
        CityCodeBean code = call(CityCodeBean.class, o -> home.cityCode("113.95", "22.54", o));
        assertEquals("440300 广东省 深圳市 南山区", code.getCity_id() + " " + code.getProvince() + " " + code.getCity() + " " + code.getArea());
        call(Object.class, o -> home.bangTerminal_id("1", "T100", "3", o));
        assertEquals("T100", stub.state().getAsJsonObject("driver").get("terminal_id").getAsString());
    }

    @Test
    public void driverProfileAndAddress() {
        MineBean me = call(MineBean.class, mine::mineMess);
        assertEquals(1, me.getStatus());
        assertEquals(1, me.getIs_deposit());
        assertEquals("1", me.getOrder_num());
        assertEquals("330.00", me.getMoney_history());
        assertEquals("150.00", me.getWeek());
        call(Object.class, o -> home.uploadAddress("广东省", "深圳市", "南山区", "113.93", "22.53", o));
        assertEquals("南山区", stub.state().getAsJsonObject("driver").get("area").getAsString());
    }

    @Test
    public void noticesAndTheUnknownTokenError() {
        HomeMessageBean summary = call(HomeMessageBean.class, home::getMessageMess);
        assertEquals(2, summary.getNum());
        assertEquals("平台公告", summary.getLast_title());
        UnreadMessBean unread = call(UnreadMessBean.class, mine::getUnreadMess);
        assertEquals(1, unread.getAlert());
        assertEquals("平台公告", unread.getTitle());
        assertEquals(0, call(UnreadMessBean.class, mine::getUnreadMess).getAlert()); // pops up once
        assertEquals("2", call(MessageBean.class, o -> mine.messageList(1, 2, o)).getData().get(1).getId());
        assertEquals(1, call(MessageBean.class, o -> mine.messageList(2, 2, o)).getData().size());
        assertEquals("订单DD240601006已被用户取消。", call(MessageInfoBean.class, o -> mine.messageInfo("3", o)).getContent());
        assertEquals(1, call(HomeMessageBean.class, home::getMessageMess).getNum());
        call(Object.class, home::qingChuMessage);
        assertEquals(0, call(HomeMessageBean.class, home::getMessageMess).getNum());

        App.getModel().setAccess_token("stale");
        assertEquals("登录已失效，请重新登录", call(String.class, o -> home.getMessageMess((BaseObserver) o)));
    }

    @Test
    public void orderListsAndSideCalls() {
        GradListBean pool = call(GradListBean.class, o -> order.gradList("1", "10", "", "", "", "", "", "", o));
        assertEquals(1, pool.getStatus());
        assertEquals(2, pool.getList().size());
        assertEquals("深圳湾公园", pool.getList().get(0).getPassing().get(0).getPassing());
        GradListBean filtered = call(GradListBean.class, o -> order.gradList("1", "10", "2", "0", "300", "400", "2", "2", o));
        assertEquals("DD240601002", filtered.getList().get(0).getOrder_sn());
        assertEquals(1, filtered.getList().size());

        List<OrderListBean> underWay = records("1");
        assertEquals("DD240601004", underWay.get(0).getOrder_sn());
        assertEquals(Collections.singletonList("深圳湾公园"), underWay.get(0).getPassing());
        assertEquals(2, underWay.size());
        assertEquals("-1", records("3").get(0).getStatus());
        assertEquals("用户取消订单", call(CancelOrderBean.class, o -> order.cancelInfo("DD240601006", o)).getCancel_reason());
        assertTrue(call(CashCodeBean.class, o -> order.cashCode("DD240601005", o)).getCode_url().endsWith("paycode_DD240601005.png"));

        // Order 4 has waited 40 minutes at the start: 10 over the free 30.
        OrderConfirmBean fee = call(OrderConfirmBean.class, o -> order.submitShouHuo("DD240601004", new ArrayList<>(), o));
        assertEquals("1 40分钟 10分钟", fee.getCan_alert() + " " + fee.getAll_time() + " " + fee.getOver_time());
        assertEquals("5", status("DD240601004"));

        call(Object.class, o -> order.cancelOrder("DD240601003", 2, o)); // transfer: back to the pool, not for this driver
        assertEquals("2", status("DD240601003"));
        assertEquals(2, call(GradListBean.class, o -> order.gradList("1", "10", "", "", "", "", "", "", o)).getList().size());
        assertEquals("订单已被抢", call(String.class, o -> order.gradOrder("DD240601005", (BaseObserver) o)));
    }

    @Test
    public void oneOrderFromThePoolToFinished() throws Exception {
        String sn = "DD240601001";
        assertEquals("抢单", call(OrderDetailsBean.class, o -> order.gradInfo(sn, o)).getBtn().getTitle());
        call(Object.class, o -> order.gradOrder(sn, o));
        assertEquals("3", status(sn));
        call(Object.class, o -> order.arriveStart(sn, "113.953", "22.540", o));
        assertEquals("4", status(sn));
        assertTrue(call(OrderDetailsBean.class, o -> order.gradInfo(sn, o)).getArrive_time().matches("\\d+"));

        File photo = File.createTempFile("load", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        AtomicReference<UploadEntity> uploaded = new AtomicReference<>();
        OrderPhotoPresenter photos = new OrderPhotoPresenter();
        photos.attachView(new OrderPhotoContract.View() {
            public void confirmSussess(OrderConfirmBean bean) {
            }

            public void uploadImgSuccess(UploadEntity bean) {
                uploaded.set(bean);
            }

            public void goMuDiSuccess() {
            }

            public void confirmShouHuoSuccess(OrderConfirmBean bean) {
            }
        });
        photos.uploadImg(photo);
        StubRule.waitUntil(() -> uploaded.get() != null);
        String url = uploaded.get().getUpload_list().get(0);
        call(OrderConfirmBean.class, o -> order.submitShouHuo(sn, Collections.singletonList(url), o));
        assertEquals("5", status(sn));

        String point = call(OrderDetailsBean.class, o -> order.gradInfo(sn, o)).getBtn().getPoint_id();
        assertEquals("11", point);
        call(Object.class, o -> order.arriveTuJing(sn, "113.950", "22.517", point, o));
        assertEquals("6", status(sn));
        call(Object.class, o -> order.goMuDi(sn, "113.950", "22.517", point, new ArrayList<>(), o));
        assertEquals("7", status(sn));
        call(Object.class, o -> order.arriveEnd(sn, "114.055", "22.531", o));
        assertEquals("8", status(sn));
        OrderConfirmBean fee = call(OrderConfirmBean.class, o -> order.finishOrder(sn, new ArrayList<>(), o));
        assertEquals("9", status(sn));
        assertEquals(Arrays.asList("0", "0分钟", "", "30分钟", "5元/10分钟"),
                Arrays.asList(fee.getCan_alert(), fee.getAll_time(), fee.getOver_time(), fee.getWait_free(), fee.getWait_price()));
        assertEquals(2, fee.getLimit_str().size());
        OrderDetailsBean done = call(OrderDetailsBean.class, o -> order.gradInfo(sn, o));
        assertEquals(Collections.singletonList(url), done.getImg_list());
        assertEquals("1438.50", stub.state().getAsJsonObject("driver").get("balance").getAsString());
    }

    @Test
    public void pushesReachTheConnectedService() {
        List<String> pushed = new ArrayList<>();
        App.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                pushed.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("com.xch.servicecallback.content"));
        stub.service.onStartCommand(null, 0, 0);
        StubRule.waitUntil(() -> stub.service.client.isOpen());
        stub.admin("POST", "/admin/publish", "{}");
        StubRule.waitUntil(() -> pushed.size() == 1);
        stub.admin("POST", "/admin/pay?order_sn=DD240601005", null);
        StubRule.waitUntil(() -> pushed.size() == 2);
        assertEquals(Arrays.asList("5555", "7777DD240601005"), pushed);
    }
}
