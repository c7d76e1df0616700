/*
 * Feeds a fixed list of nine hot city names to a list view, one text row per name, and reuses
 * recycled rows through a holder kept in the row's tag.
 */
package com.valroto.driver.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroto.driver.R;

import java.util.ArrayList;
import java.util.List;

public class CityHotAdapter extends BaseAdapter {

    private List<String> mCities;
    private Context mContext;

    /**
     * The names are fixed here, and the context is kept only to inflate rows.
     */
    public CityHotAdapter(Context context) {
        mContext = context;
        mCities = new ArrayList<>();
        mCities.add("北京");
        mCities.add("上海");
        mCities.add("广州");
        mCities.add("深圳");
        mCities.add("杭州");
        mCities.add("南京");
        mCities.add("天津");
        mCities.add("武汉");
        mCities.add("重庆");
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public String getItem(int position) {
        // getItem returns the name itself, and position must be 0 to 8.
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder viewHolder;
        // A new row is inflated and its TextView is cached in a holder set as the tag. A recycled
        // row reads that holder back instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_city, parent, false);
            viewHolder = new HotCityViewHolder();
            viewHolder.name = convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HotCityViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(mCities.get(position));
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView name;
    }
}
