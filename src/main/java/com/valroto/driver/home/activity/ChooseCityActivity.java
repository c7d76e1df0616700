/*
 * Lets the user pick a city from a server list, a hot-city grid, a search box or the current
 * location, and returns it through pick. processLogic requests the list; getDataSussess stores it
 * in cities, builds the list adapter and starts locate. The location result reaches the location
 * row through getCityCodeSuccess or getCityCodeError. Typing swaps the full list for a filtered
 * result list. Because locate and both location callbacks use cityListAdapter, they can only run
 * after getDataSussess has set it.
 */
package com.valroto.driver.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.valroto.driver.R;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.CityCodeBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.home.adapter.CityHotAdapter;
import com.valroto.driver.home.adapter.CityListAdapter;
import com.valroto.driver.home.adapter.CityResultAdapter;
import com.valroto.driver.home.bean.CityBean;
import com.valroto.driver.home.mvp.contract.ChooseCityContract;
import com.valroto.driver.home.mvp.presenter.ChooseCityPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//选择城市: returns the picked city in the extras "city" and "city_code"
public class ChooseCityActivity extends BaseMvpAcitivity<ChooseCityContract.View, ChooseCityContract.Presenter> implements ChooseCityContract.View {

    private EditText etSearch;
    private View llCities;
    private ListView lvCities;
    private ListView lvResult;
    private GridView gvHot;
    private CityHotAdapter hotAdapter;
    private CityListAdapter cityListAdapter;
    private CityResultAdapter resultAdapter;
    /**
     * Empty until the list loads, so search and hot taps find nothing before then; after loading
     * it is the same list object the list adapter holds.
     */
    private List<CityBean.DataBean> cities = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        etSearch = findViewById(R.id.et_search);
        llCities = findViewById(R.id.ll_cities);
        lvCities = findViewById(R.id.lv_cities);
        lvResult = findViewById(R.id.lv_result);
        gvHot = findViewById(R.id.gv_hot);

        hotAdapter = new CityHotAdapter(this);
        gvHot.setAdapter(hotAdapter);
        gvHot.setOnItemClickListener((parent, view, position, id) -> {
            // Hot names are short ("北京"); the list's titles may carry a suffix ("北京市").
            String name = hotAdapter.getItem(position);
            // The first title in list order that starts with the hot name wins; with no match a
            // toast is shown instead.
            for (CityBean.DataBean city : cities) {
                if (city.getTitle() != null && city.getTitle().startsWith(name)) {
                    pick(city.getTitle(), city.getId());
                    return;
                }
            }
            showToast("暂未开通");
        });

        resultAdapter = new CityResultAdapter(this, new ArrayList<>());
        lvResult.setAdapter(resultAdapter);
        lvResult.setOnItemClickListener((parent, view, position, id) -> {
            // Positions map into the list last given to changeData, so shown results and taps stay
            // in step.
            CityBean.DataBean city = resultAdapter.getItem(position);
            pick(city.getTitle(), city.getId());
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the trimmed text, so input of only spaces counts as
                // empty and brings back the full list.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void processLogic() {
        mPresenter.getData();
    }

    /** Matches a city whose name contains the key or whose pinyin starts with it; an empty key shows the full list. */
    private void search(String key) {
        boolean searching = !TextUtils.isEmpty(key);
        llCities.setVisibility(searching ? View.GONE : View.VISIBLE);
        lvResult.setVisibility(searching ? View.VISIBLE : View.GONE);
        List<CityBean.DataBean> result = new ArrayList<>();
        // Only the pinyin match ignores case; the title match uses the key as typed. E.g. key
        // "bei" matches short_name "BeiJing", and key "京" matches the title "北京市".
        String lower = key.toLowerCase(Locale.ROOT);
        // Index 0 is the list adapter's location placeholder.
        for (int i = 1; searching && i < cities.size(); i++) {
            CityBean.DataBean city = cities.get(i);
            if ((city.getTitle() != null && city.getTitle().contains(key))
                    || (city.getShort_name() != null && city.getShort_name().toLowerCase(Locale.ROOT).startsWith(lower))) {
                result.add(city);
            }
        }
        // Called even for an empty key, which empties the result adapter so old matches are not
        // shown next time.
        resultAdapter.changeData(result);
    }

    private void locate() {
        // Only the stored longitude is checked; the latitude is passed on as stored.
        String longitude = App.getModel().getLongitude();
        if (TextUtils.isEmpty(longitude)) {
            // With no stored position the row shows failure at once and no request is made.
            cityListAdapter.updateLocateState(CityListAdapter.FAILED, null, null);
        } else {
            // The row shows locating until getCityCodeSuccess or getCityCodeError replaces that
            // state.
            cityListAdapter.updateLocateState(CityListAdapter.LOCATING, null, null);
            mPresenter.getCityCode(longitude, App.getModel().getLatitude());
        }
    }

    private void pick(String name, String code) {
        Intent intent = new Intent();
        intent.putExtra("city", name);
        intent.putExtra("city_code", code);
        // The caller receives RESULT_OK with both extras, and the screen closes right after.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public ChooseCityContract.Presenter createPresenter() {
        return new ChooseCityPresenter();
    }

    @Override
    public void getDataSussess(CityBean bean) {
        // A null list becomes empty, so the adapter and the search loop have something to iterate.
        cities = bean.getData() == null ? new ArrayList<>() : bean.getData();
        // The adapter puts its location row at index 0 of cities.
        cityListAdapter = new CityListAdapter(this, cities);
        cityListAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onLocateClick() {
                locate();
            }

            @Override
            public void onCityClick(String name, String id) {
                pick(name, id);
            }
        });
        // Each load replaces the adapter and its click listener with ones bound to the new list.
        lvCities.setAdapter(cityListAdapter);
        // The location lookup starts only now, because it needs cityListAdapter to exist.
        locate();
    }

    @Override
    public void getCityCodeSuccess(CityCodeBean bean) {
        cityListAdapter.updateLocateState(CityListAdapter.SUCCESS, bean.getCity(), bean.getCity_id());
    }

    @Override
    public void getCityCodeError() {
        cityListAdapter.updateLocateState(CityListAdapter.FAILED, null, null);
    }
}
