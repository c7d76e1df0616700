/*
 * Binds each photo URL string to an item_order_photo row by hiding iv_photo and loading the URL
 * into riv_photo through ImageLoaderHelper.
 */
package com.valroto.driver.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.util.ImageLoaderHelper;

import java.util.List;

/**
 * The order's uploaded photos (URLs) on the detail screens, in item_order_photo without its
 * placeholder.
 */
public class GrabPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GrabPhotoAdapter(List<String> data) {
        super(R.layout.item_order_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Hidden on every bind, because recycled rows pass through convert again.
        helper.getView(R.id.iv_photo).setVisibility(View.GONE);
        ImageLoaderHelper.getInstance().load(mContext, item, helper.getView(R.id.riv_photo));
    }
}
