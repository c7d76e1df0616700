/*
 * Declares an image upload and three order submissions that take string lists named images or
 * voucher. uploadImg sends a File and answers with an UploadEntity, while confirm and
 * confirmShouHuo answer with an OrderConfirmBean.
 */
package com.valroto.driver.home.mvp.contract;

import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.component_base.util.UploadEntity;
import com.valroto.driver.home.bean.OrderConfirmBean;

import java.io.File;
import java.util.List;

public interface OrderPhotoContract extends BaseContract {
    interface View extends BaseContract.BaseView{
        void confirmSussess(OrderConfirmBean bean);
        void uploadImgSuccess(UploadEntity bean);
        void goMuDiSuccess();
        void confirmShouHuoSuccess(OrderConfirmBean bean);
    }
    interface Presenter extends BasePresenter<View> {
        void confirm(String orderId,List<String> images);
        void confirmShouHuo(String orderId,List<String> images);
        /**
         * Takes a single File per call, so several images need several calls, each with its own
         * uploadImgSuccess.
         */
        void uploadImg(File file);
        /**
         * Same shape as GrabInfoContract.gotMuDi, but the fourth argument here is named pointId,
         * not peoplecode.
         */
        void gotMuDi(String orderSn,String longitude,String latitude,String pointId,List<String> voucher);
    }
}
