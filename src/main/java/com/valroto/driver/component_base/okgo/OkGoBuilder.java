package com.valroto.driver.component_base.okgo;

import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.valroto.driver.component_base.network.convert.JsonConvert;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One request: POSTs the json message to HttpApi.BASEURL off the main thread, parses the reply
 * into cls and hands it to the callback on the main thread.
 */
public class OkGoBuilder {
    private String json;
    private Class<? extends BaseResponse> cls;
    private BaseObserver<BaseResponse, ?> callback;

    public static OkGoBuilder getInstance() {
        return new OkGoBuilder();
    }

    public OkGoBuilder json(String json) {
        this.json = json;
        return this;
    }

    public OkGoBuilder cls(Class<? extends BaseResponse> cls) {
        this.cls = cls;
        return this;
    }

    public OkGoBuilder callback(BaseObserver<BaseResponse, ?> callback) {
        this.callback = callback;
        return this;
    }

    public void build() {
        OkGo.<BaseResponse>post(HttpApi.BASEURL).upJson(json)
                .converter(new JsonConvert<BaseResponse>(cls))
                .adapt(new ObservableBody<BaseResponse>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
