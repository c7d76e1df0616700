/*
 * Binds message entries into item_message rows. The time, title and description are copied as
 * text. The avatar icon is picked from the message type and loaded into the ImageView with Glide,
 * and the tv_message_num badge is shown or hidden from the reader status.
 */
package com.valroto.driver.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {


    public MessageAdapter(List<MessageBean.DataBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {

        ImageView imageView = helper.getView(R.id.iv_avatar);
        TextView tvNum = helper.getView(R.id.tv_message_num);
        helper.setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_content,item.getDescription());
        //1系统消息

        if ("1".equals(item.getType())) {
            Glide.with(mContext).load(R.drawable.message_icon_system).into(imageView);
        } else {
            Glide.with(mContext).load(R.drawable.message_icon_new_02).into(imageView);
        }

        // Only reader status "0" shows the badge. Every other status uses INVISIBLE rather than
        // GONE, so the badge keeps its space and the row layout does not shift between read and
        // unread messages.
        if ("0".equals(item.getReader_status())) {
            //未读
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.INVISIBLE);
        }
    }
}
