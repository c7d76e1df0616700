/*
 * Lists goods types by title and shows a check icon on each item whose select flag is set.
 */
package com.valroto.driver.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.home.bean.GoodTypeBean;

import java.util.List;

public class GoodTypeAdapter extends BaseQuickAdapter<GoodTypeBean.ListBean, BaseViewHolder> {

    public GoodTypeAdapter(List<GoodTypeBean.ListBean> data) {
        super(R.layout.item_good_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodTypeBean.ListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // Both branches set visibility, so a recycled row never keeps the icon of an earlier item.
        if (item.getSelect()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
    }
}
