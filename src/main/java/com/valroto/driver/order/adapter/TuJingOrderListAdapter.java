/*
 * Shows a list of plain strings, one per row in the tv_adr view. RecordFragmentAdapter uses it to
 * list an order's passing points.
 */
package com.valroto.driver.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;

import java.util.List;

public class TuJingOrderListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TuJingOrderListAdapter(List<String> data) {
        super(R.layout.item_tujing_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_adr, item)
        ;

    }


}
