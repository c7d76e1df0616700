/*
 * Binds each order in the grab list into an item_grab row: text fields come straight from the
 * item, the goods row shows only when goods text exists, and two nested lists are built on every
 * bind, one for passing points and one for extras. The passing-point list can be expanded and
 * collapsed. Its open state is stored on the item through setOpen/getOpen and is reset to closed
 * each time a row with passing points is bound. A tap on the grab button is passed to the
 * BtnListener with the row's current adapter position.
 */
package com.valroto.driver.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.bean.GradListBean;
import com.valroto.driver.order.adapter.TuJingGradListAdapter;
import com.valroto.driver.util.MyLayoutManager;

import java.util.List;

public class GrabAdapter extends BaseQuickAdapter<GradListBean.ListBean, BaseViewHolder> {

    /**
     * Set once by the constructor and called from every grab-button click with no null check, so
     * it must be non-null whenever a row can be tapped.
     */
    BtnListener listener;

    /**
     * The position comes from getAdapterPosition at click time, so it can be
     * RecyclerView.NO_POSITION (-1) if the row has no adapter position at that moment.
     */
    public interface BtnListener {
        void gradOrder(int pos);
    }

    public GrabAdapter(List<GradListBean.ListBean> data, BtnListener listener) {
        super(R.layout.item_grab, data);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GradListBean.ListBean item) {

        // The type and use-type titles are read through nested objects, so each item needs both
        // set. Distance gets "km" appended and money gets "¥" prepended, so a distance of 3.5
        // shows as "3.5km".
        helper.setText(R.id.tv_order_state, item.getType_text().getTitle())
                .setText(R.id.tv_jishi, item.getUse_type_text().getTitle())
                .setText(R.id.tv_time, item.getUse_time())
                .setText(R.id.tv_adr_start, item.getStart())
                .setText(R.id.tv_loc, item.getDistance() + "km")
                .setText(R.id.tv_adr_start_2, item.getStart_address())
                .setText(R.id.tv_adr_end, item.getEnd())
                .setText(R.id.tv_adr_end_2, item.getEnd_address())
                .setText(R.id.tv_order_money, "¥" + item.getDriver_money())
                .setText(R.id.tv_huowu, item.getGoods_text());

        RecyclerView tujingRecyclerView = helper.getView(R.id.recyclerView1);
        LinearLayout llHuowu = helper.getView(R.id.ll_huowu);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the goods row.
        if (!TextUtils.isEmpty(item.getGoods_text())) {
            llHuowu.setVisibility(View.VISIBLE);
        } else {
            llHuowu.setVisibility(View.GONE);
        }

        final TextView tv_tujing_hint = helper.getView(R.id.tv_tujing_hint);
        final ImageView iv_jiantou = helper.getView(R.id.iv_jiantou);
        LinearLayout llTujing = helper.getView(R.id.ll_tujing);
        LinearLayout llZhan = helper.getView(R.id.ll_zhan);


        // The layout manager, adapter, hint, arrow and collapsed state are rebuilt on every bind,
        // so a recycled row never keeps the previous item's list or expansion. An expanded row
        // collapses again when it is rebound after scrolling. With 3 passing points, the hint
        // reads with the count 3.
        if (item.getPassing() != null && item.getPassing().size() > 0) {
            llTujing.setVisibility(View.VISIBLE);
            tv_tujing_hint.setText("展开" + item.getPassing().size() + "个途经点");
            iv_jiantou.setImageResource(R.mipmap.jiantou_shuang_xia);
            tujingRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            tujingRecyclerView.setAdapter(new TuJingGradListAdapter(item.getPassing()));
            tujingRecyclerView.setVisibility(View.GONE);
            item.setOpen(false);

        } else {
            llTujing.setVisibility(View.GONE);
        }

        // The listener is re-attached on every bind so that it captures this item and this bind's
        // views. Each tap flips the item's open flag and switches the hint text, arrow icon and
        // nested list visibility together, keeping the four in step.
        llZhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getOpen()) {
                    //关闭途经点
                    item.setOpen(false);
                    tv_tujing_hint.setText("展开" + item.getPassing().size() + "个途经点");
                    iv_jiantou.setImageResource(R.mipmap.jiantou_shuang_xia);
                    tujingRecyclerView.setVisibility(View.GONE);
                } else {
                    item.setOpen(true);
                    tv_tujing_hint.setText("收起途经点");
                    iv_jiantou.setImageResource(R.mipmap.jiantou_shuang_shang);
                    tujingRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        });


        // A null or empty note shows the fixed placeholder text instead of a blank field.
        if (TextUtils.isEmpty(item.getNote())) {
            helper.setText(R.id.tv_extra, "暂无备注");
        } else {
            helper.setText(R.id.tv_extra, item.getNote());
        }
        // "1".equals(...) does not throw on a null use type. Only "1" gets the yellow background;
        // every other value, including null, gets black.
        if ("1".equals(item.getUse_type())) {
            helper.setBackgroundRes(R.id.tv_jishi, R.drawable.shape_yellow_2);
        } else {
            helper.setBackgroundRes(R.id.tv_jishi, R.drawable.shape_black_2);
        }


        // The extras list gets a new MyLayoutManager and HomeExtraAdapter on each bind.
        // Auto-measure lets the nested list size itself to its items inside the row.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        MyLayoutManager manager = new MyLayoutManager();
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        HomeExtraAdapter adapter = new HomeExtraAdapter(item.getExtra_list());
        recyclerView.setAdapter(adapter);

        // The position is read when the click happens rather than captured at bind time, so rows
        // inserted or removed after binding still report their current index.
        helper.setOnClickListener(R.id.tv_grab, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.gradOrder(helper.getAdapterPosition());
            }
        });
    }
}
