/*
 * Shows order photos in item_order_photo rows. Each KVBean's key is handed to ImageLoaderHelper as
 * the image source for the RoundImageView. Whether the key is empty decides the visibility of the
 * separate iv_photo view.
 */
package com.valroto.driver.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.component_base.widget.RoundImageView.RoundImageView;
import com.valroto.driver.home.bean.KVBean;
import com.valroto.driver.util.ImageLoaderHelper;

import java.util.List;

public class OrderPhotoAdapter extends BaseQuickAdapter<KVBean, BaseViewHolder> {

    public OrderPhotoAdapter(List<KVBean> data) {
        super(R.layout.item_order_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KVBean item) {
        RoundImageView roundImageView = helper.getView(R.id.riv_photo);

        // iv_photo's visibility is set on every bind from whether the key is null or empty, so a
        // recycled row takes its state from the new item.
        helper.setGone(R.id.iv_photo, TextUtils.isEmpty(item.getKey()));
        // The loader is called only for a non-empty key.
        if (!TextUtils.isEmpty(item.getKey())) {
            ImageLoaderHelper.getInstance().load(mContext, item.getKey(), roundImageView);
        }
    }
}
