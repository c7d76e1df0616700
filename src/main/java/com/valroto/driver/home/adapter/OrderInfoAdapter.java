/*
 * Holds a list of strings but shows none of them: the constructor passes no layout resource, and
 * convert leaves each row untouched.
 */
package com.valroto.driver.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OrderInfoAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
