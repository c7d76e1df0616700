/*
 * Hosts two order-record tabs, each a RecordItemFragment, in a ViewPager linked to a tab layout,
 * and owns the shared filter of address, start time and end time. The filter button opens a dialog
 * that receives the current values. On confirm, the new values are stored, the address is
 * displayed, and both tabs reload with the new filter.
 */
package com.valroto.driver.order.fragment;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.valroto.driver.R;
import com.valroto.driver.component_base.base.adapter.BaseFragmentAdapter;
import com.valroto.driver.component_base.base.mvc.BaseMvcFragment;
import com.valroto.driver.util.WinDialog;

import java.util.ArrayList;
import java.util.List;

public class RecordFragment extends BaseMvcFragment {

    @BindView(R.id.tab_order)
    XTabLayout tabOrder;
    @BindView(R.id.vp_viewPage)
    ViewPager vpViewPage;
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Type codes are handed to the tab fragments by index; only the first two are used.
     */
    private String[] id = {"1", "2", "3"};

    @BindView(R.id.tv_content)
    TextView tv_content;
    public String address = "";
    public String startTime = "";
    public String endTime = "";

    @Override
    protected void initWidget() {

    }

    @Override
    protected void processLogic() {
        initViewPager();
    }

    /**
     * These are set in initViewPager, and toShaiXuan calls them, so they must be built before the
     * filter button is used.
     */
    RecordItemFragment fragment1, fragment2;

    private void initViewPager() {
        List<String> titles = new ArrayList<String>();
        titles.add("企业订单");
        titles.add("物流订单");
        // fragment1 gets type "1" and fragment2 gets type "2". These are the same codes that
        // refreshData2 passes back below.
        fragment1 = RecordItemFragment.getInstance(id[0]);
        fragment2 = RecordItemFragment.getInstance(id[1]);
        fragments.add(fragment1);
        fragments.add(fragment2);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, titles);
        vpViewPage.setAdapter(adapter);
        // With two pages and a limit of one, the page beside the current one stays alive, so both
        // tabs keep their loaded lists.
        vpViewPage.setOffscreenPageLimit(1);
        tabOrder.setupWithViewPager(vpViewPage);
    }

    @OnClick(R.id.ll_shaixuan)
    public void toShaiXuan() {
        WinDialog.showShaiXuanDialog(getContext(), address, startTime, endTime, new WinDialog.OnBaClickListener() {
            @Override
            public void onClickListener(String newAddress, String newStartTime, String newEndTime) {
                address = newAddress;
                startTime = newStartTime;
                endTime = newEndTime;
                // tv_content shows only the address, not the chosen times.
                tv_content.setText(address);
                fragment1.refreshData2("1", address, newStartTime, newEndTime);
                fragment2.refreshData2("2", address, newStartTime, newEndTime);
            }
        });
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public int getContentId() {
        return R.layout.fragment_record;
    }
}
