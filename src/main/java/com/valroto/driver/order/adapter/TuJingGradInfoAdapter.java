/*
 * Binds one passing-point detail row: place name, address, and a contact line of name and mobile
 * joined by a space. Rows already reached (is_arrive "1") are drawn in gray text with a gray dot;
 * others get dark text with a black dot. A phone icon appears only when a mobile number is
 * present, and tapping it opens the dialer with that number.
 */
package com.valroto.driver.order.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.bean.PassingDTO;

import java.util.List;

public class TuJingGradInfoAdapter extends BaseQuickAdapter<PassingDTO, BaseViewHolder> {

    public TuJingGradInfoAdapter(List<PassingDTO> data) {
        super(R.layout.item_tujing_grad_info, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final PassingDTO item) {
        holder.setText(R.id.tv_adr, item.getLocal())
                .setText(R.id.tv_adr_2, item.getAddress())
                .setText(R.id.tv_adr_3, item.getContact_man() + " " + item.getContact_mobile())
        ;

        TextView tv_cir = holder.getView(R.id.tv_cir);
        TextView tv_adr = holder.getView(R.id.tv_adr);
        TextView tv_adr_2 = holder.getView(R.id.tv_adr_2);
        TextView tv_adr_3 = holder.getView(R.id.tv_adr_3);
        // The literal is the receiver of equals, so a null is_arrive falls to the not-arrived
        // branch instead of throwing.
        if ("1".equals(item.getIs_arrive())) {
            tv_adr.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv_adr_2.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv_adr_3.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv_cir.setBackgroundResource(R.drawable.bg_circle_gray999);
        } else {
            tv_adr.setTextColor(mContext.getResources().getColor(R.color.c1010));
            tv_adr_2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            tv_adr_3.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            tv_cir.setBackgroundResource(R.drawable.bg_circle_black);
        }

        ImageView iv_phone = holder.getView(R.id.iv_phone);
        // The icon is set to GONE rather than INVISIBLE, so it takes no space when there is no
        // number.
        if (!TextUtils.isEmpty(item.getContact_mobile())) {
            iv_phone.setVisibility(View.VISIBLE);
        } else {
            iv_phone.setVisibility(View.GONE);
        }
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked again at tap time. ACTION_DIAL opens the dialer prefilled
                // with the tel: URI; it does not place the call itself.
                if (!TextUtils.isEmpty(item.getContact_mobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getContact_mobile()));
                    mContext.startActivity(intent);
                }
            }
        });
    }


}
