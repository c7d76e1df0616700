/*
 * Binds one order-record row: date, start and end addresses, amount, a collapsible nested list of
 * passing points, and a status badge. The passing-point list is rebuilt on each bind with a
 * TuJingOrderListAdapter over the bean's list of strings. A click on the toggle row flips the
 * bean's open flag together with the hint text, arrow image and nested list visibility. The status
 * string picks the badge text and background, and whether the badge shows or only keeps its space.
 */
package com.valroto.driver.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.bean.OrderListBean;

import java.util.List;

public class RecordFragmentAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    /**
     * Every row uses the item_record_fragment layout, and the given list becomes the adapter's
     * data.
     */
    public RecordFragmentAdapter(List<OrderListBean> data) {
        super(R.layout.item_record_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderListBean item) {
        holder.setText(R.id.tv_order_date, item.getUse_time())
                .setText(R.id.tv_adr_start, item.getStart())
                .setText(R.id.tv_adr_end, item.getEnd())
                .setText(R.id.tv_money, item.getMoney())
        ;

        TextView tv_tujing_hint = holder.getView(R.id.tv_tujing_hint);
        ImageView iv_jiantou = holder.getView(R.id.iv_jiantou);
        LinearLayout llTujing = holder.getView(R.id.ll_tujing);
        LinearLayout llZhan = holder.getView(R.id.ll_zhan);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A null or empty passing list hides the whole passing-point block. Otherwise the hint
        // includes the count; for example, three passing points give 展开3个途经点.
        if (item.getPassing() != null && item.getPassing().size() > 0) {
            llTujing.setVisibility(View.VISIBLE);
            tv_tujing_hint.setText("展开" + item.getPassing().size() + "个途经点");
            iv_jiantou.setImageResource(R.mipmap.jiantou_shuang_xia);
            // A new layout manager and nested adapter are made on each bind, so a recycled row
            // shows this order's points, not the previous one's.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(new TuJingOrderListAdapter(item.getPassing()));
            // Each bind starts collapsed, open flag included. The hint and arrow set above match
            // that state.
            recyclerView.setVisibility(View.GONE);
            item.setOpen(false);
        } else {
            llTujing.setVisibility(View.GONE);
        }
        // The open flag lives on the bean and is reset on each bind, so a tap always flips what
        // the row shows.
        llZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the row is open, a tap collapses it: the hint goes back to the count text,
                // the arrow points down and the list is gone. When it is closed, a tap expands it
                // with the collapse hint, the upward arrow and the list visible.
                if (item.getOpen()) {
                    item.setOpen(false);
                    tv_tujing_hint.setText("展开" + item.getPassing().size() + "个途经点");
                    iv_jiantou.setImageResource(R.mipmap.jiantou_shuang_xia);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    item.setOpen(true);
                    tv_tujing_hint.setText("收起途经点");
                    iv_jiantou.setImageResource(R.mipmap.jiantou_shuang_shang);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView tvOrderState = holder.getView(R.id.tv_order_state);
        // Statuses "-1", "1" and "9" set text but make the badge INVISIBLE, so it keeps its space
        // without showing. Statuses "2" through "8" show it on a colored background. "5" and "7"
        // share one label and the yellow background, and "6" and "8" share one label and the blue
        // background.
        switch (item.getStatus()) {
            case "-1":
                tvOrderState.setText("已取消");
                tvOrderState.setVisibility(View.INVISIBLE);
                break;
            case "1":
                tvOrderState.setText("待支付");
                tvOrderState.setVisibility(View.INVISIBLE);
                break;
            case "2":
                tvOrderState.setText("派单中");
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setBackgroundResource(R.drawable.shape_yellow_buttom);
                break;
            case "3":
                tvOrderState.setText("待派送");
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setBackgroundResource(R.drawable.shape_blue_buttom);
                break;
            case "4":
                tvOrderState.setText("装货中");
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setBackgroundResource(R.drawable.shape_green_buttom);
                break;
            case "5":
                tvOrderState.setText("运送中");
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setBackgroundResource(R.drawable.shape_yellow_buttom);
                break;
            case "6":
                tvOrderState.setText("卸货中");
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setBackgroundResource(R.drawable.shape_blue_buttom);
                break;
            case "7":
                tvOrderState.setText("运送中");
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setBackgroundResource(R.drawable.shape_yellow_buttom);
                break;
            case "8":
                tvOrderState.setText("卸货中");
                tvOrderState.setVisibility(View.VISIBLE);
                tvOrderState.setBackgroundResource(R.drawable.shape_blue_buttom);
                break;
            case "9":
                tvOrderState.setText("已完成");
                tvOrderState.setVisibility(View.INVISIBLE);
                break;
        }


    }


}
