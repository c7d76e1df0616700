/*
 * Fills the extras list nested in each grab row. Each extra item's title goes into the tv_des text
 * of an item_home_extra row; no other field of the item is used.
 */
package com.valroto.driver.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.bean.GradListBean;

import java.util.List;

public class HomeExtraAdapter extends BaseQuickAdapter<GradListBean.ListBean.ExtraListBean, BaseViewHolder> {

    public HomeExtraAdapter(List<GradListBean.ListBean.ExtraListBean> data) {
        super(R.layout.item_home_extra, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GradListBean.ListBean.ExtraListBean item) {
        helper.setText(R.id.tv_des, item.getTitle());

    }
}
