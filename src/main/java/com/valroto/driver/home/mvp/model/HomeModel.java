/*
 * Builds and sends this module's backend requests. Each method puts its parameters into a
 * JSONObject, and four of the eight also add an access token read from App.getModel(). It wraps
 * the object with MyApi.generateMessage under a module string and a code. It then hands the
 * message to OkGoBuilder with BaseResponse as the response class and the caller's BaseObserver as
 * the callback. Results come back only through that observer, and no method returns a value.
 */
package com.valroto.driver.home.mvp.model;

import com.valroto.driver.base.App;
import com.valroto.driver.bean.CityCodeBean;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.okgo.MyApi;
import com.valroto.driver.component_base.okgo.OkGoBuilder;
import com.valroto.driver.home.bean.CityBean;
import com.valroto.driver.home.bean.GoodTypeBean;
import com.valroto.driver.home.bean.HomeMessageBean;
import com.valroto.driver.home.bean.OrderTypeBean;

import org.json.JSONObject;

public class HomeModel {
    /**
     * Created lazily on the first getInstance call and reused afterwards; the class holds no other
     * fields, so callers share no per-request state through it.
     */
    private static HomeModel homeModel;

    public static HomeModel getInstance() {
        if (homeModel == null) {
            homeModel = new HomeModel();
        }
        return homeModel;
    }
    /**
     * Sends type, lieyingId and orderId under the keys type, lieying_id and order_id with the
     * module string Dutils. The observer is typed with Object, so callers get no typed payload.
     */
    public void bangTerminal_id(String type,String lieyingId,String orderId, BaseObserver<BaseResponse, Object> observer){
        JSONObject jsonObject =new JSONObject();
        String  message = "";
        try {
            // The token is read from App.getModel() at the moment of the call rather than cached
            // in this class.
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("type", type);
            jsonObject.put("lieying_id", lieyingId);
            jsonObject.put("order_id", orderId);
            message =  MyApi.getInstance().generateMessage("Dutils","1016",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same builder chain ends every method: json sets the body, cls names BaseResponse,
        // callback attaches the observer, and build is called last, after all three are set.
        OkGoBuilder
                .getInstance()
                .json(message)
                .cls(BaseResponse.class)
                .callback(observer)
                .build();
    }
    /**
     * Sends pro, city and area alongside longitude and latitude, all strings passed through
     * unchanged, under the module string Driver instead of Dutils.
     */
    public void uploadAddress(String pro,String city,String area,String longitude,String latitude, BaseObserver<BaseResponse, Object> observer){
        JSONObject jsonObject =new JSONObject();
        String  message = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("pro", pro);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            message =  MyApi.getInstance().generateMessage("Driver","1020",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder
                .getInstance()
                .json(message)
                .cls(BaseResponse.class)
                .callback(observer)
                .build();
    }
    /**
     * Sends only longitude and latitude, with no access token, and types the observer for a
     * CityCodeBean result.
     */
    public void cityCode(String longitude, String latitude, BaseObserver<BaseResponse, CityCodeBean> observer){
        JSONObject jsonObject =new JSONObject();
        String  message = "";
        try {
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            message =  MyApi.getInstance().generateMessage("Dutils","1009",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder
                .getInstance()
                .json(message)
                .cls(BaseResponse.class)
                .callback(observer)
                .build();
    }
    /**
     * Puts a fixed integer type of 2 rather than a string, adds no token, and types the response
     * as CityBean.
     */
    public void cityList(BaseObserver<BaseResponse, CityBean> observer){
        JSONObject jsonObject =new JSONObject();
        String  message = "";
        try {
            jsonObject.put("type", 2);
            message =  MyApi.getInstance().generateMessage("Dutils","1007",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder
                .getInstance()
                .json(message)
                .cls(BaseResponse.class)
                .callback(observer)
                .build();
    }

    /**
     * Sends an empty JSONObject, so the request carries only what generateMessage adds; goodType
     * does the same with a different code.
     */
    public void orderType(BaseObserver<BaseResponse, OrderTypeBean> observer){
        JSONObject jsonObject =new JSONObject();
        String  message = "";
        try {
            message =  MyApi.getInstance().generateMessage("Dutils","1011",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder
                .getInstance()
                .json(message)
                .cls(BaseResponse.class)
                .callback(observer)
                .build();
    }
    /**
     * Sends just the access token under the module string Dnotice, as qingChuMessage does with
     * another code, and types the result as HomeMessageBean.
     */
    public void getMessageMess(BaseObserver<BaseResponse, HomeMessageBean> observer){
        JSONObject jsonObject =new JSONObject();
        String  message = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            message =  MyApi.getInstance().generateMessage("Dnotice","1001",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder
                .getInstance()
                .json(message)
                .cls(BaseResponse.class)
                .callback(observer)
                .build();
    }
    /**
     * Typed with Object, so the caller receives no parsed payload from it.
     */
    public void qingChuMessage(BaseObserver<BaseResponse, Object> observer){
        JSONObject jsonObject =new JSONObject();
        String  message = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            message =  MyApi.getInstance().generateMessage("Dnotice","1004",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder
                .getInstance()
                .json(message)
                .cls(BaseResponse.class)
                .callback(observer)
                .build();
    }
    /**
     * Like orderType, it reads nothing from App.getModel(), so it needs no token to build its
     * request.
     */
    public void goodType(BaseObserver<BaseResponse, GoodTypeBean> observer){
        JSONObject jsonObject =new JSONObject();
        String  message = "";
        try {
            message =  MyApi.getInstance().generateMessage("Dutils","1017",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder
                .getInstance()
                .json(message)
                .cls(BaseResponse.class)
                .callback(observer)
                .build();
    }
}
