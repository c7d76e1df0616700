/*
 * Shows each string of its list as the tv_text of one item_pop_wait row, with no other formatting
 * or logic.
 */
package com.valroto.driver.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;

import java.util.List;

public class PopWaitAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PopWaitAdapter(List<String> data) {
        super(R.layout.item_pop_wait, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_text, item);
    }
}
