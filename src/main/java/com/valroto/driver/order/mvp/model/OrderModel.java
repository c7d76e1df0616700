/*
 * Builds and sends the app's order requests. Each method reads the current access token from App's
 * model and puts it, with its own arguments, into a JSONObject. It turns that into a message with
 * MyApi.generateMessage, using the group "Dorder" and a code of its own, and sends it; the caller
 * gets results only through the observer it passes in. All methods but orderList send through
 * OkGoBuilder with BaseResponse as the response class. orderList posts with OkGo itself and
 * delivers a typed list through RxJava to the observer type of the network.lm package.
 */
package com.valroto.driver.order.mvp.model;

import com.valroto.driver.base.App;
import com.valroto.driver.bean.GradListBean;
import com.valroto.driver.bean.OrderDetailsBean;
import com.valroto.driver.bean.OrderListBean;
import com.valroto.driver.component_base.network.convert.JsonConvert;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.okgo.HttpApi;
import com.valroto.driver.component_base.okgo.MyApi;
import com.valroto.driver.component_base.okgo.OkGoBuilder;
import com.valroto.driver.home.bean.CancelOrderBean;
import com.valroto.driver.home.bean.CashCodeBean;
import com.valroto.driver.home.bean.OrderConfirmBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderModel {

    /**
     * The only state of the class: set by the first getInstance call and reused after that.
     */
    private static OrderModel orderModel;

    /**
     * Returns the shared instance, creating it on first use; the instance holds no fields, so
     * callers share nothing through it.
     */
    public static OrderModel getInstance() {
        if (orderModel == null) {
            orderModel = new OrderModel();
        }
        return orderModel;
    }

    //抢单列表
    public void gradList(String page, String pageSize, String /*抢单、移动列表*/type, String isMove, String min, String max, String date, String goodsType, BaseObserver<BaseResponse, GradListBean> observer) {
        // The JSON keys are the names sent, and they differ from the parameter names in places:
        // pageSize goes as page_size, goodsType as goods_type, isMove as is_move.
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            // The token is read at call time, not stored here, so each request carries whatever
            // token the app model holds when the method runs.
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
            jsonObject.put("is_move", isMove);
            jsonObject.put("type", type);
            jsonObject.put("min", min);
            jsonObject.put("max", max);
            jsonObject.put("date", date);
            jsonObject.put("goods_type", goodsType);
            // The fields go to generateMessage with the group "Dorder" and this method's code; the
            // returned string is the body handed to the builder below. Every method here uses the
            // same group and differs only by code and fields.
            json = MyApi.getInstance().generateMessage("Dorder", "1009", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The method returns before any response arrives. BaseResponse.class is the response type
        // given to the builder, while the observer's second type argument, here GradListBean, is
        // the data type the caller receives.
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }


    //抢单
    public void gradOrder(String orderNum, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            // The order number goes under order_sn, the key every single-order request in this
            // class uses.
            jsonObject.put("order_sn", orderNum);
            json = MyApi.getInstance().generateMessage("Dorder", "1004", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();

        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    //放弃订单
    public void cancelOrder(String orderNum, int type, BaseObserver<BaseResponse, Object> observer) {

        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("order_sn", orderNum);
            // The type parameter is an int, so it is sent as a JSON number; the other arguments in
            // this class are sent as strings.
            jsonObject.put("type", type);
            json = MyApi.getInstance().generateMessage("Dorder", "1010", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();

        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();

    }


//抵达装货点
public void arriveStart(String orderNum, String lng, String lat, BaseObserver<BaseResponse, Object> observer) {
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        // The position is passed through as the caller's strings, with no parsing or range check
        // here.
        jsonObject.put("order_sn", orderNum);
        jsonObject.put("lng", lng);
        jsonObject.put("lat", lat);
        json = MyApi.getInstance().generateMessage("Dorder", "1005", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();

}

//收货
public void submitShouHuo(String orderNum, List<String> list, BaseObserver<BaseResponse, OrderConfirmBean> observer) {
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        jsonObject.put("order_sn", orderNum);
        // The image strings are copied in list order into a JSON array. For example, ["a.jpg",
        // "b.jpg"] is sent as img_arr ["a.jpg", "b.jpg"], and an empty list still sends img_arr as
        // an empty array.
        JSONArray jsonArray = new JSONArray();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i));
            }
        }
        jsonObject.put("img_arr", jsonArray);
        json = MyApi.getInstance().generateMessage("Dorder", "1006", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    // The observer is typed with OrderConfirmBean as its data; finishOrder uses the same type.
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
}


//抵达途经点
public void arriveTuJing(String orderNum, String lng, String lat, String pointId, BaseObserver<BaseResponse, Object> observer) {
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        jsonObject.put("order_sn", orderNum);
        // Unlike arriveStart and arriveEnd, this request also names a point through point_id, next
        // to the position.
        jsonObject.put("point_id", pointId);
        jsonObject.put("lng", lng);
        jsonObject.put("lat", lat);
        json = MyApi.getInstance().generateMessage("Dorder", "1014", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
}

//前往目的地
public void goMuDi(String orderNum, String lng, String lat, String pointId, List<String> list, BaseObserver<BaseResponse, Object> observer) {
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        jsonObject.put("order_sn", orderNum);
        jsonObject.put("point_id", pointId);
        jsonObject.put("lng", lng);
        jsonObject.put("lat", lat);
        // This request combines the point, the position and the image list; img_arr is built the
        // same way as in submitShouHuo, so an empty list sends an empty array.
        JSONArray jsonArray = new JSONArray();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i));
            }
        }
        jsonObject.put("img_arr", jsonArray);
        json = MyApi.getInstance().generateMessage("Dorder", "1015", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
}

//抵达卸货点
public void arriveEnd(String orderNum, String lng, String lat, BaseObserver<BaseResponse, Object> observer) {
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        jsonObject.put("order_sn", orderNum);
        jsonObject.put("lng", lng);
        jsonObject.put("lat", lat);
        // The fields match arriveStart exactly; only the message code differs, so the code alone
        // separates the two requests.
        json = MyApi.getInstance().generateMessage("Dorder", "1007", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
}

//完成订单
public void finishOrder(String orderNum, List<String> list, BaseObserver<BaseResponse, OrderConfirmBean> observer) {
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        jsonObject.put("order_sn", orderNum);
        // The body has the same shape as submitShouHuo, order_sn plus img_arr, and is sent under a
        // different code.
        JSONArray jsonArray = new JSONArray();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(list.get(i));
            }
        }
        jsonObject.put("img_arr", jsonArray);
        json = MyApi.getInstance().generateMessage("Dorder", "1008", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
}


//获取付款码
public void cashCode(String orderNum, BaseObserver<BaseResponse, CashCodeBean> observer) {
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        jsonObject.put("order_sn", orderNum);
        // Only the token and order number are sent; the observer receives the data typed as
        // CashCodeBean.
        json = MyApi.getInstance().generateMessage("Dorder", "1012", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();

}


/**
 * 网络获取订单列表
 */
    public void orderList(String type, String tag,String key, String startTime, String endTime,String page,String pageSize, com.valroto.driver.component_base.network.lm.BaseObserver<com.valroto.driver.component_base.network.lm.BaseResponse<List<OrderListBean>>, List<OrderListBean>> observer) {
        // Unlike the other methods, this one builds its request with OkGo directly rather than
        // through OkGoBuilder, and takes the observer and response types from the network.lm
        // package.
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("type", type);
            jsonObject.put("tag", tag);
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
            // The key argument is sent under address, matching the address parameter of the
            // contract's getData.
            jsonObject.put("address", key);
            jsonObject.put("start_time", startTime);
            jsonObject.put("end_time", endTime);
            // The generated message is used both as the request body and, below, as the cache key.
            // So any argument change that alters the message reads and writes a separate cache
            // entry; a new page number, for example, does not reuse page 1's entry.
            json = MyApi.getInstance().generateMessage("Dorder", "1001", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // With FIRST_CACHE_THEN_REQUEST, if a cached response exists for this same message (the
        // cache key), the observer receives it first and then the network result. So onSuccess
        // can run twice for one call, and the view should replace its data rather than append it.
        // The request runs on a new thread and results arrive on the Android main thread, so the
        // observer may update views directly.
        OkGo.<com.valroto.driver.component_base.network.lm.BaseResponse<List<OrderListBean>>>post(HttpApi.BASEURL).upJson(json).cacheKey(json).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .converter(new JsonConvert<com.valroto.driver.component_base.network.lm.BaseResponse<List<OrderListBean>>>() {
                }).adapt(new ObservableBody<com.valroto.driver.component_base.network.lm.BaseResponse<List<OrderListBean>>>())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }


//订单详情
public void gradInfo(String orderNum, BaseObserver<BaseResponse, OrderDetailsBean> observer) {
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        // Details are fetched by order number alone, and the observer receives them as
        // OrderDetailsBean.
        jsonObject.put("order_sn", orderNum);
        json = MyApi.getInstance().generateMessage("Dorder", "1002", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();

}

//放弃订单请求
public void cancelInfo(String orderNum, BaseObserver<BaseResponse, CancelOrderBean> observer) {
    // This request sends only the order number and expects CancelOrderBean data back; cancelOrder
    // is the separate request that carries the int type.
    JSONObject jsonObject = new JSONObject();
    String json = "";
    try {
        jsonObject.put("access_token", App.getModel().getAccess_token());
        jsonObject.put("order_sn", orderNum);
        json = MyApi.getInstance().generateMessage("Dorder", "1003", jsonObject);
    } catch (Exception e) {
        e.printStackTrace();

    }
    OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
}

}
