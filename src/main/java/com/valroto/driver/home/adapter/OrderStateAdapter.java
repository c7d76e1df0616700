/*
 * Renders order steps as a vertical timeline in item_grab_info rows. Each row shows the step's
 * title and time. The row at layout position 0 gets the yellow circle and orange text, and every
 * later row gets the grey circle and grey text.
 */
package com.valroto.driver.home.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.bean.OrderDetailsBean;

import java.util.List;

public class OrderStateAdapter extends BaseQuickAdapter<OrderDetailsBean.StepBean, BaseViewHolder> {

    public OrderStateAdapter(List<OrderDetailsBean.StepBean> data) {
        super(R.layout.item_grab_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailsBean.StepBean item) {
        TextView textView = helper.getView(R.id.tv_cir);
        // Both branches set the circle background and the text color, so a recycled view never
        // carries the first-row highlight into another position. Position 0 is the first row as
        // laid out, whatever step the data puts there.
        if (helper.getLayoutPosition() == 0) {
            textView.setBackgroundResource(R.drawable.bg_circle_yellow);
            helper.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.color_ff6503));
        } else {
            textView.setBackgroundResource(R.drawable.bg_circle_9999);
            helper.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.color_999999));
        }
        helper.setText(R.id.tv_text, item.getTitle()).setText(R.id.tv_time, item.getTime());
    }
}
