/*
 * Binds each nested passing entry of a grab-list item into a two-line row using the
 * item_tujing_grad_list layout. The passing name goes in the first text view and its address in
 * the second.
 */
package com.valroto.driver.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.bean.GradListBean;

import java.util.List;

public class TuJingGradListAdapter extends BaseQuickAdapter<GradListBean.ListBean.PassingDTO, BaseViewHolder> {

    public TuJingGradListAdapter(List<GradListBean.ListBean.PassingDTO> data) {
        super(R.layout.item_tujing_grad_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GradListBean.ListBean.PassingDTO item) {
        holder.setText(R.id.tv_adr, item.getPassing())
                .setText(R.id.tv_adr_2, item.getPassing_address())
        ;

    }


}
