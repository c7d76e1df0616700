/*
 * Sends account requests to the server. Each method puts its parameters into a data object, wraps
 * them with a module and a code through MyApi, and posts the result with OkGoBuilder, whose reply
 * reaches the given observer on the main thread. Every call parses the reply as the plain
 * BaseResponse envelope; the observer then reads its data into the bean it was built for.
 */
package com.valroto.driver.entrance.mvp.model;

import com.valroto.driver.base.App;
import com.valroto.driver.bean.ShouFeiBean;
import com.valroto.driver.bean.UpdateBean;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.okgo.MyApi;
import com.valroto.driver.component_base.okgo.OkGoBuilder;

import org.json.JSONObject;

/**
 * Account requests (sms code, update check, fee standard, account cancellation), built as HomeModel's are.
 * Only zhuXiao carries the access token; the Dutils calls work signed out.
 */
public class EntranceModel {
    /**
     * Created lazily on the first getInstance and then reused; the model holds no other state.
     */
    private static EntranceModel entranceModel;

    public static EntranceModel getInstance() {
        if (entranceModel == null) {
            entranceModel = new EntranceModel();
        }
        return entranceModel;
    }

    /**
     * Module Dutils, code 1001, sending mobile and the integer type; the observer is typed to
     * Object, so no particular bean is expected in the reply.
     */
    public void sendCode(String mobile, int type, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("type", type);
            json = MyApi.getInstance().generateMessage("Dutils", "1001", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Module Dutils, code 1002; sends the version string and expects an UpdateBean in the reply
     * data.
     */
    public void update(String version, BaseObserver<BaseResponse, UpdateBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("version", version);
            json = MyApi.getInstance().generateMessage("Dutils", "1002", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Module Dutils, code 1003; id and type are sent as strings and the reply data is read as a
     * ShouFeiBean.
     */
    public void shouFei(String id, String type, BaseObserver<BaseResponse, ShouFeiBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            json = MyApi.getInstance().generateMessage("Dutils", "1003", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    public void zhuXiao(BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            // The token is read from App.getModel() at call time, so the request uses whichever
            // session is current then.
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Driver", "1010", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }
}
