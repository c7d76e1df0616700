/*
 * Drives the photo step of an order. confirm, confirmShouHuo and gotMuDi send order data and image
 * URLs to the OrderModel singleton, each signalling its own success method on the view. uploadImg
 * posts one file straight to HttpApi.UPLOAD_URL with OkHttp. The upload's network call and parsing
 * run on an RxJava io thread, and the result comes back on the main thread. Any failure there ends
 * in a short toast instead of a view callback.
 */
package com.valroto.driver.home.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valroto.driver.base.App;
import com.valroto.driver.component_base.base.mvp.BasePresenter;
import com.valroto.driver.component_base.okgo.BaseObserver;
import com.valroto.driver.component_base.okgo.BaseResponse;
import com.valroto.driver.component_base.okgo.HttpApi;
import com.valroto.driver.component_base.util.UploadEntity;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.home.bean.OrderConfirmBean;
import com.valroto.driver.home.mvp.contract.OrderPhotoContract;
import com.valroto.driver.order.mvp.model.OrderModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Photo step of an order: uploads one picture as multipart to HttpApi.UPLOAD_URL (reply data:
 * {"upload_list":[url]}) and submits the uploaded URLs through OrderModel.
 */
public class OrderPhotoPresenter extends BasePresenter<OrderPhotoContract.View> implements OrderPhotoContract.Presenter {
    @Override
    public void confirm(String orderId, List<String> images) {
        OrderModel.getInstance().finishOrder(orderId, images, new BaseObserver<BaseResponse, OrderConfirmBean>(mView, OrderConfirmBean.class, false) {
            @Override
            protected void onSuccess(OrderConfirmBean bean) {
                if (mView != null) mView.confirmSussess(bean);
            }
        });
    }

    @Override
    public void confirmShouHuo(String orderId, List<String> images) {
        OrderModel.getInstance().submitShouHuo(orderId, images, new BaseObserver<BaseResponse, OrderConfirmBean>(mView, OrderConfirmBean.class, false) {
            @Override
            protected void onSuccess(OrderConfirmBean bean) {
                if (mView != null) mView.confirmShouHuoSuccess(bean);
            }
        });
    }

    /**
     * Coordinates travel as strings together with the point id and voucher URLs. The reply body is
     * ignored, and only goMuDiSuccess is signalled.
     */
    @Override
    public void gotMuDi(String orderSn, String longitude, String latitude, String pointId, List<String> voucher) {
        OrderModel.getInstance().goMuDi(orderSn, longitude, latitude, pointId, voucher, new BaseObserver<BaseResponse, Object>(mView, Object.class, false) {
            @Override
            protected void onSuccess(Object bean) {
                if (mView != null) mView.goMuDiSuccess();
            }
        });
    }

    @Override
    public void uploadImg(File file) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("access_token", App.getModel().getAccess_token())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Request request = new Request.Builder().url(HttpApi.UPLOAD_URL).post(body).build();
        // fromCallable defers the blocking execute until subscription, and subscribeOn moves it to
        // an io thread.
        Observable.fromCallable(() -> {
            // try-with-resources closes the response and its connection even when parsing throws.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // Only the data member is mapped. A body that is not JSON throws here, and a
                // missing data member makes fromJson return null. RxJava rejects that null, so
                // both cases reach the error toast.
                JsonElement data = JsonParser.parseString(response.body().string()).getAsJsonObject().get("data");
                return new Gson().fromJson(data, UploadEntity.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            // Runs on the main thread, and mView is checked because the screen may have closed
            // during the upload.
            if (mView != null) mView.uploadImgSuccess(bean);
        }, e -> ToastUtils.showShort("图片上传失败"));
    }
}
