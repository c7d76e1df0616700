/*
 * Builds and posts one request per server call: profile, settings, bank cards, wallet, notices and
 * order taking. Each message is named by a service (Driver, Dorder, Dnotice, Dbank or Dwallet) and
 * a four-digit code. Most methods hand the message text to OkGoBuilder with the raw BaseResponse
 * class and the caller's BaseObserver. myBankCard and putforwardRecord instead post directly
 * through OkGo, with a typed converter and an RxJava observable. Apart from its single instance,
 * the class keeps no state between calls.
 */
package com.valroto.driver.mine.mvp.model;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.BankListBean;
import com.valroto.driver.bean.KeFuBean;
import com.valroto.driver.bean.MessageBean;
import com.valroto.driver.bean.MessageInfoBean;
import com.valroto.driver.bean.MineBean;
import com.valroto.driver.bean.MyCarBean;
import com.valroto.driver.bean.OrderSnBean;
import com.valroto.driver.bean.SettingMessBean;
import com.valroto.driver.bean.UnreadMessBean;
import com.valroto.driver.component_base.network.convert.JsonConvert;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.okgo.HttpApi;
import com.valroto.driver.component_base.okgo.MyApi;
import com.valroto.driver.component_base.okgo.OkGoBuilder;
import com.valroto.driver.mine.bean.BalanceDetailBean;
import com.valroto.driver.mine.bean.BindAliInfoBean;
import com.valroto.driver.mine.bean.CashInfoBean;
import com.valroto.driver.mine.bean.CodeBean;
import com.valroto.driver.mine.bean.InviteFriendBean;
import com.valroto.driver.mine.bean.MyCardBean;
import com.valroto.driver.mine.bean.MyGetBean;
import com.valroto.driver.mine.bean.PayResultBean;
import com.valroto.driver.mine.bean.PutForwardRecordListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Requests of the mine screens, the notices and the unread count: each puts its fields and the access token
 * into a JSON object and sends MyApi's message, as HomeModel does.
 */
public class MineModel {
    /**
     * The one shared instance, made on the first getInstance call.
     */
    private static MineModel mineModel;

    public static MineModel getInstance() {
        // The first caller builds the instance; every later call returns that same object.
        if (mineModel == null) {
            mineModel = new MineModel();
        }
        return mineModel;
    }

    /**
     * Driver 1001 sends only the token. The observer is typed for MineBean, the profile data
     * MineContract's getDataSuccess takes.
     */
    public void mineMess(BaseObserver<BaseResponse, MineBean> observer) {
        JSONObject jsonObject = new JSONObject();
        // json starts empty. If put or generateMessage throws, the catch only prints the trace,
        // json keeps that empty value, and the request below is still built with it.
        String json = "";
        try {
            // The token is read from App's model on every call, so the next request uses a new
            // login's token without resetting this singleton.
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Driver", "1001", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the raw BaseResponse class is passed to cls; the payload type appears only in the
        // observer's second type argument.
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Driver 1002 reads the settings, typed as SettingMessBean for MoreSettingContract's
     * getDataSussess.
     */
    public void settingMess(BaseObserver<BaseResponse, SettingMessBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Driver", "1002", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Driver 1003 writes one setting per request as a key and value pair. Both go as strings, so
     * ("k", "1") puts "value":"1" rather than a number.
     */
    public void upDataMess(String key, String value, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            json = MyApi.getInstance().generateMessage("Driver", "1003", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Driver 1004 sends is_work exactly as given; the method does not check its value.
     */
    public void switchWord(String isWork, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("is_work", isWork);
            json = MyApi.getInstance().generateMessage("Driver", "1004", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Driver 1005 sends the token only and is answered with a MyCarBean.
     */
    public void myCarMess(BaseObserver<BaseResponse, MyCarBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Driver", "1005", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Driver 1006 sends the new mobile and its code together in one message.
     */
    public void updataPhone(String mobile, String code, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("mobile", mobile);
            jsonObject.put("code", code);
            json = MyApi.getInstance().generateMessage("Driver", "1006", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Driver 1007 sends the token only and is answered with a CodeBean.
     */
    public void code(BaseObserver<BaseResponse, CodeBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Driver", "1007", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Driver 1008 passes type along, and the answer is an InviteFriendBean.
     */
    public void shareInfo(String type, BaseObserver<BaseResponse, InviteFriendBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("type", type);
            json = MyApi.getInstance().generateMessage("Driver", "1008", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Driver 1009 sends the token only and is answered with a KeFuBean.
     */
    public void keFu(BaseObserver<BaseResponse, KeFuBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Driver", "1009", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    // takes the order read from a QR code; type 1 or 2 as MineFragment sends it
    public void scanJieDan(String orderSn, String type, BaseObserver<BaseResponse, OrderSnBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("order_sn", orderSn);
            jsonObject.put("type", type);
            // Unlike the Driver calls above, this message goes to the Dorder service with code
            // 1011.
            json = MyApi.getInstance().generateMessage("Dorder", "1011", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    // unread notice count, and a notice to pop up when alert is 1
    public void getUnreadMess(BaseObserver<BaseResponse, UnreadMessBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            // Sent to Dnotice with the token only.
            json = MyApi.getInstance().generateMessage("Dnotice", "1005", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dnotice 1002 pages the notice list. This service names the page size limit, while the
     * Dwallet lists below use page_size. messageList(2, 10) puts "page":2 and "limit":10 as JSON
     * numbers.
     */
    public void messageList(int page, int limit, BaseObserver<BaseResponse, MessageBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("page", page);
            jsonObject.put("limit", limit);
            json = MyApi.getInstance().generateMessage("Dnotice", "1002", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    // one notice; the server marks it read
    public void messageInfo(String messageId, BaseObserver<BaseResponse, MessageInfoBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            // message_id goes as a string, as the caller passed it.
            jsonObject.put("message_id", messageId);
            json = MyApi.getInstance().generateMessage("Dnotice", "1003", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dbank 1001 is answered with a BankListBean, the type both the AddCard and EditBankCard bank
     * list callbacks take.
     */
    public void getBankList(BaseObserver<BaseResponse, BankListBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Dbank", "1001", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    // lm observer: posted directly like OrderModel.orderList, without cache
    public void myBankCard(com.valroto.driver.component_base.network.lm.BaseObserver<com.valroto.driver.component_base.network.lm.BaseResponse<ArrayList<MyCardBean>>, ArrayList<MyCardBean>> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Dbank", "1002", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts straight to HttpApi.BASEURL. The empty braces make an anonymous JsonConvert
        // subclass, which records the full generic type BaseResponse<ArrayList<MyCardBean>> in the
        // class so it can be read by reflection. subscribeOn runs the request on a new thread, and
        // observeOn delivers the observer's callbacks on the Android main thread.
        OkGo.<com.valroto.driver.component_base.network.lm.BaseResponse<ArrayList<MyCardBean>>>post(HttpApi.BASEURL).upJson(json)
                .converter(new JsonConvert<com.valroto.driver.component_base.network.lm.BaseResponse<ArrayList<MyCardBean>>>() {
                }).adapt(new ObservableBody<com.valroto.driver.component_base.network.lm.BaseResponse<ArrayList<MyCardBean>>>())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    // Dbank 1003 adds a card when bank_card_id is empty and edits it otherwise
    public void addCard(String bankName, String bankCardNo, String bankCardName, BaseObserver<BaseResponse, Object> observer) {
        // No bank_card_id key is put here. editCard sends the same 1003 message with that key
        // added.
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("bank_name", bankName);
            jsonObject.put("bank_card_no", bankCardNo);
            jsonObject.put("bank_card_name", bankCardName);
            json = MyApi.getInstance().generateMessage("Dbank", "1003", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * This is addCard's message plus bank_card_id, which names the card to change.
     */
    public void editCard(String bankCardId, String bankName, String bankCardNo, String bankCardName, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("bank_card_id", bankCardId);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("bank_card_no", bankCardNo);
            jsonObject.put("bank_card_name", bankCardName);
            json = MyApi.getInstance().generateMessage("Dbank", "1003", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * The fullest 1003 form, carrying bank_card_id and bank_mark as well as name, number and
     * holder. Android's org.json removes a key when put is given null, so a null id leaves
     * bank_card_id out, while an empty string sends it empty.
     */
    public void addOrEditBankCard(String bankCardId, String bankMark, String bankName, String bankCardNo, String bankCardName, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("bank_card_id", bankCardId);
            jsonObject.put("bank_mark", bankMark);
            jsonObject.put("bank_name", bankName);
            jsonObject.put("bank_card_no", bankCardNo);
            jsonObject.put("bank_card_name", bankCardName);
            json = MyApi.getInstance().generateMessage("Dbank", "1003", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dbank 1004 sends only the token and the card id.
     */
    public void deleteCard(String bankCardId, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("bank_card_id", bankCardId);
            json = MyApi.getInstance().generateMessage("Dbank", "1004", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dwallet 1001 is answered with a CashInfoBean, the data CashContract's getDataSuccess takes.
     */
    public void putForward(BaseObserver<BaseResponse, CashInfoBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Dwallet", "1001", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * The parameter order is type, number, cash, while CashContract.cash takes type, cash, number,
     * so a presenter forwarding one to the other must reorder them. cash goes as a JSON number:
     * 100 puts "cash":100.
     */
    public void putForwardSubmit(String type, String number, int cash, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("type", type);
            jsonObject.put("number", number);
            jsonObject.put("cash", cash);
            json = MyApi.getInstance().generateMessage("Dwallet", "1002", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dwallet 1003 pages withdrawal records through the direct OkGo path, as myBankCard does, so
     * the converter gets the list's full type.
     */
    public void putforwardRecord(int page, int pageSize, com.valroto.driver.component_base.network.lm.BaseObserver<com.valroto.driver.component_base.network.lm.BaseResponse<List<PutForwardRecordListEntity>>, List<PutForwardRecordListEntity>> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
            json = MyApi.getInstance().generateMessage("Dwallet", "1003", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same chain as myBankCard, with List<PutForwardRecordListEntity> as the payload type
        // and the observer called on the main thread.
        OkGo.<com.valroto.driver.component_base.network.lm.BaseResponse<List<PutForwardRecordListEntity>>>post(HttpApi.BASEURL).upJson(json)
                .converter(new JsonConvert<com.valroto.driver.component_base.network.lm.BaseResponse<List<PutForwardRecordListEntity>>>() {
                }).adapt(new ObservableBody<com.valroto.driver.component_base.network.lm.BaseResponse<List<PutForwardRecordListEntity>>>())
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Dwallet 1004 pages the balance history; page 1 with size 20 puts "page":1 and "page_size":20
     * as numbers.
     */
    public void balanceDetail(int page, int pageSize, BaseObserver<BaseResponse, BalanceDetailBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
            json = MyApi.getInstance().generateMessage("Dwallet", "1004", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dwallet 1005 adds year, also a JSON number, to the same paging fields.
     */
    public void myGet(int page, int pageSize, int year, BaseObserver<BaseResponse, MyGetBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
            jsonObject.put("year", year);
            json = MyApi.getInstance().generateMessage("Dwallet", "1005", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dwallet 1006 sends money as an int and is answered with a PayResultBean holding the order
     * and its pay status.
     */
    public void deposit(int money, BaseObserver<BaseResponse, PayResultBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("money", money);
            json = MyApi.getInstance().generateMessage("Dwallet", "1006", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dwallet 1007 sends number and vx as the strings given.
     */
    public void bindWx(String number, String vx, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("number", number);
            jsonObject.put("vx", vx);
            json = MyApi.getInstance().generateMessage("Dwallet", "1007", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dwallet 1008 sends only number besides the token.
     */
    public void bindAli(String number, BaseObserver<BaseResponse, Object> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            jsonObject.put("number", number);
            json = MyApi.getInstance().generateMessage("Dwallet", "1008", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }

    /**
     * Dwallet 1009 sends the token only and is answered with a BindAliInfoBean.
     */
    public void bingAliInfo(BaseObserver<BaseResponse, BindAliInfoBean> observer) {
        JSONObject jsonObject = new JSONObject();
        String json = "";
        try {
            jsonObject.put("access_token", App.getModel().getAccess_token());
            json = MyApi.getInstance().generateMessage("Dwallet", "1009", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkGoBuilder.getInstance().json(json).cls(BaseResponse.class).callback(observer).build();
    }
}
