/*
 * Backs an alphabetic city list whose first row is a location entry. The constructor inserts a
 * placeholder at index 0. It then records, for each run of rows whose short_name shares a first
 * letter, the row where that run starts, and getLetterPosition answers from that record. Row 0
 * shows the location state set by updateLocateState, and a tap on it retries locating or chooses
 * the located city. The other rows show the city title, show a letter header where the letter
 * changes, and report taps through OnCityClickListener.
 */
package com.valroto.driver.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.home.bean.CityBean;
import com.valroto.driver.util.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表适配器
 */

public class CityListAdapter extends BaseAdapter {

    /**
     * Location state codes used by updateLocateState and row 0. Only the fact that they differ
     * matters.
     */
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Starts in the locating state, so row 0 shows the in-progress text until updateLocateState is
     * called.
     */
    private int locateState = LOCATING;
    private Context mContext;
    private List<CityBean.DataBean> mCities;
    /**
     * Maps a first letter to the first row of its run.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * Holds the letter at each row where a run starts, and null at every other row.
     */
    private String[] sections;
    private OnCityClickListener onCityClickListener;
    private LayoutInflater inflater;

    private String locatedCity;
    /**
     * Id of the located city, sent together with locatedCity when row 0 is tapped.
     */
    private String id;
    public CityListAdapter(Context context, List<CityBean.DataBean> cities) {
        mContext = context;
        mCities = cities;
        inflater = LayoutInflater.from(context);
        // A null list is replaced with a new one so the placeholder can be added. Otherwise the
        // caller's own list gains the placeholder at index 0, and its cities shift down by one.
        if (cities == null) {
            cities = new ArrayList<>();
            mCities = cities;
        }
        CityBean.DataBean cityBean = new CityBean.DataBean();
        cityBean.setTitle("定位");
        cityBean.setId("0");
        cityBean.setShort_name("0");
        cities.add(0, cityBean);
        int cityCount = cities.size();
        letterIndexes = new HashMap<>();
        sections = new String[cityCount];
        // For example, if rows 1 to 3 have first letters A, A and B, the loop maps A to 1 and B to
        // 3, sets sections[1] and sections[3], and leaves sections[2] null. If one letter appears
        // in two separate runs, the later run's index replaces the earlier one.
        for (int i = 0; i < cityCount; i++) {
            String currentName = cities.get(i).getShort_name();
            String currentLetter = PinyinUtils.getFirstLetter(currentName);
            String previousLetter = i >= 1 ? PinyinUtils.getFirstLetter(cities.get(i - 1).getShort_name()) : "";
            if (!TextUtils.equals(currentLetter, previousLetter)) {
                letterIndexes.put(currentLetter, i);//首字母对应下标index
                sections[i] = currentLetter;//all first letter
            }
        }
    }

    /**
     * Sets the state, name and id together and redraws, so row 0 shows them. Pass SUCCESS with a
     * city to make row 0 selectable.
     */
    public void updateLocateState(int state, String city,String id) {
        locateState = state;
        locatedCity = city;
        this.id = id;
        notifyDataSetChanged();
    }

    /**
     * Returns -1 for a letter with no rows, so callers must check the result before using it as a
     * position.
     */
    public int getLetterPosition(String letter) {
        Integer index = letterIndexes.get(letter);
        return index == null ? -1 : index;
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

    /**
     * Row 0 has type 0 and every other row has type 1, matching the two view types.
     */
    @Override
    public int getItemViewType(int position) {
        return position >= 1 ? 1 : position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder cityViewHolder;
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // Row 0 is inflated fresh on each call rather than recycled, so its state text and
                // click listener always match the current fields.
                convertView = inflater.inflate(R.layout.item_city_location, parent, false);
                ViewGroup layoutLocate = convertView.findViewById(R.id.layout_locate);
                TextView tvState = convertView.findViewById(R.id.tv_located_city);
                // Any state other than the three codes leaves the text as inflated.
                switch (locateState) {
                    case LOCATING:
                        tvState.setText("正在定位...");
                        break;
                    case FAILED:
                        tvState.setText("定位失败");
                        break;
                    case SUCCESS:
                        tvState.setText(locatedCity);
                        break;
                }
                layoutLocate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while LOCATING does nothing. FAILED asks the listener to locate
                        // again, and SUCCESS chooses the located city with its id.
                        if (locateState == FAILED) {//定位失败->点击重试
                            if (onCityClickListener != null) {
                                onCityClickListener.onLocateClick();
                            }
                        } else if (locateState == SUCCESS) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(locatedCity,id);
                            }
                        }
                    }
                });
                break;
            case 1:
                // Type 1 rows are recycled through the holder in the tag, so the header visibility
                // has to be set in both branches below.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_city_list, parent, false);
                    cityViewHolder = new CityViewHolder();
                    cityViewHolder.letter = convertView.findViewById(R.id.tv_item_city_listview_letter);
                    cityViewHolder.name = convertView.findViewById(R.id.tv_item_city_listview_name);
                    convertView.setTag(cityViewHolder);
                } else {
                    cityViewHolder = (CityViewHolder) convertView.getTag();
                }
                if (position >= 1) {
                    final String city = mCities.get(position).getTitle();
                    final String code = mCities.get(position).getId();
                    cityViewHolder.name.setText(city);
                    String currentName = mCities.get(position).getShort_name();
                    String currentLetter = PinyinUtils.getFirstLetter(currentName);
                    String previousLetter = position >= 1 ? PinyinUtils.getFirstLetter(mCities.get(position - 1).getShort_name()) : "";
                    // The header is shown only at the first row of a letter run. Row 1 is compared
                    // with the placeholder's letter.
                    if (!TextUtils.equals(currentLetter, previousLetter)) {
                        cityViewHolder.letter.setVisibility(View.VISIBLE);
                        cityViewHolder.letter.setText(currentLetter);
                    } else {
                        cityViewHolder.letter.setVisibility(View.GONE);
                    }
                    // The listener is set again on every bind, so a recycled row reports the city
                    // it shows now. Name and id are captured at bind time.
                    cityViewHolder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onCityClickListener != null) {
                                onCityClickListener.onCityClick(city,code);
                            }
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    /**
     * If no listener is set, every tap is ignored.
     */
    public void setOnCityClickListener(OnCityClickListener listener) {
        onCityClickListener = listener;
    }

    public interface OnCityClickListener {
        void onLocateClick();

        void onCityClick(String name,String id);
    }

    public static class CityViewHolder {
        TextView letter;
        TextView name;
    }
}
