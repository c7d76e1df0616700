/*
 * Shows city search results as a list of titles, one row per CityBean.DataBean. changeData
 * replaces the results in place.
 */
package com.valroto.driver.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.home.bean.CityBean;

import java.util.List;

public class CityResultAdapter extends BaseAdapter {

    private Context mContext;
    private List<CityBean.DataBean> mCities;

    /**
     * The list is kept as given, so changeData later clears and refills the caller's own list. A
     * null list shows no rows.
     */
    public CityResultAdapter(Context context, List<CityBean.DataBean> cities) {
        mCities = cities;
        mContext = context;
    }

    /**
     * If no list is held yet, the passed list is adopted as is. Otherwise the held list is cleared
     * and refilled, so cities must not be null, because addAll reads it.
     */
    public void changeData(List<CityBean.DataBean> cities) {
        if (mCities == null) {
            mCities = cities;
        } else {
            mCities.clear();
            mCities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public CityBean.DataBean getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder viewHolder;
        // A new row caches its TextView in a holder set as the tag, and a recycled row reads that
        // holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_city_search, parent, false);
            viewHolder = new ResultViewHolder();
            viewHolder.name = convertView.findViewById(R.id.tv_item_result_listview_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResultViewHolder) convertView.getTag();
        }

        String name = mCities.get(position).getTitle();
        viewHolder.name.setText(name);
        return convertView;
    }

    public static class ResultViewHolder {
        TextView name;
    }
}
