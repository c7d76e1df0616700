/*
 * A right-side drawer filter panel that gathers several choices and hands them to the caller's
 * PopuData callback when the submit button is tapped. The choices are a grab status, a minimum and
 * maximum price, a departure day, a category picked from an attach list, and one goods type picked
 * from a list. onCreate first builds the parallel category arrays, then binds the views, restores
 * any goods type already flagged in listGood, and wires the submit, reset and picker listeners.
 * The id and goods_type fields are shared state written by the pickers, read on submit and cleared
 * by reset. Selection flags are set directly on the caller's listGood beans, so they persist into
 * the next popup built from the same list.
 */
package com.valroto.driver.weight;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valroto.driver.R;
import com.valroto.driver.home.adapter.GoodTypeAdapter;
import com.valroto.driver.home.bean.GoodTypeBean;
import com.valroto.driver.home.bean.ListBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.ArrayList;
import java.util.List;

public class HomePopu extends DrawerPopupView {
    TextView tvGoodsType;
    private RadioGroup rg, rg2;
    RadioButton rbGrabTrue, rbGrabAll, rbGrabFalse;
    EditText etMoneyStart, etMoneyEnd;  //最低价格、最高价格
    RadioButton rbDateToday, rbDateTomorow, rbDateAll;  // 出发日期
    /**
     * Receives the six filter values on submit; it is never called on reset.
     */
    private PopuData popuData;
    /**
     * Parallel to goodsTypeId: index i holds the title and id of the same ListBean, and after
     * initGoodsType both arrays have at least one entry.
     */
    private String[] goodsType;
    private String[] goodsTypeId;
    /**
     * Category id chosen in the attach list; it stays "" until a pick or a reset.
     */
    private String id = "";
    private List<ListBean> list;
    private List<GoodTypeBean.ListBean> listGood;
    RecyclerView recyclerView;
    GoodTypeAdapter adapter;
    TextView tv_huowu_type;

    public HomePopu(Context context, List<ListBean> list, List<GoodTypeBean.ListBean> listGood, PopuData popuData) {
        super(context);
        this.list = list;
        this.popuData = popuData;
        this.listGood = listGood;
    }

    /**
     * Id of the goods type selected in the list, or "" when none is selected.
     */
    private String  goods_type = "";
    @Override
    protected void onCreate() {
        super.onCreate();
        initGoodsType();

        tvGoodsType = findViewById(R.id.tv_goods_type);
        rg = findViewById(R.id.rg);
        rg2 = findViewById(R.id.rg2);
        rbGrabTrue = findViewById(R.id.rb_grab_true);
        rbGrabAll = findViewById(R.id.rb_grab_all);
        rbGrabFalse = findViewById(R.id.rb_grab_false);
        etMoneyStart = findViewById(R.id.et_money_start);
        etMoneyEnd = findViewById(R.id.et_money_end);
        rbDateToday = findViewById(R.id.rb_date_today);
        rbDateTomorow = findViewById(R.id.rb_date_tomorow);
        rbDateAll = findViewById(R.id.rb_date_all);
        recyclerView = findViewById(R.id.recyclerView);
        tv_huowu_type = findViewById(R.id.tv_huowu_type);
        // Restores a previous selection from the beans' flags; if more than one is flagged, the
        // last one wins.
        for (int i = 0; i < listGood.size(); i++) {
            if (listGood.get(i).getSelect()) {
                goods_type = listGood.get(i).getId();
                tv_huowu_type.setText(listGood.get(i).getTitle());
            }
        }
        adapter = new GoodTypeAdapter(listGood);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Makes the list a toggle with at most one selection. If item 2 is selected,
                // tapping 2 leaves nothing selected; tapping 3 leaves only 3 selected.
                boolean wasSelected = listGood.get(position).getSelect();
                for (int i = 0; i < listGood.size(); i++) {
                    listGood.get(i).setSelect(false);
                }
                if (wasSelected) {
                    listGood.get(position).setSelect(false);
                    goods_type = "";
                    tv_huowu_type.setText("");
                }else {
                    listGood.get(position).setSelect(true);
                    goods_type = listGood.get(position).getId();
                    tv_huowu_type.setText(listGood.get(position).getTitle());
                }
                // A full refresh is used because up to two rows change state: the old selection
                // and the new one.
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.ll_all).setOnClickListener(view -> {

        });
        // Prices are passed as trimmed text and may be empty; the order of the arguments follows
        // PopuData.getData.
        findViewById(R.id.tv_submit).setOnClickListener(view -> {
            popuData.getData(id, getUrgent(), etMoneyStart.getText().toString().trim(),
                    etMoneyEnd.getText().toString().trim(), getDate(),goods_type);
            dismiss();
        });
        findViewById(R.id.tv_reset).setOnClickListener(view -> {
            reset();
        });

        // Shows the first category by default; id itself stays "" until a pick is made.
        tvGoodsType.setText(goodsType[0]);
        tvGoodsType.setOnClickListener(view -> new XPopup.Builder(getContext()).atView(view).asAttachList(goodsType, null,
                (position, text) -> {
                    tvGoodsType.setText(text);
                    // The position from the attach list indexes goodsTypeId directly, because both
                    // arrays were filled in the same order.
                    id = goodsTypeId[position];
                })
                .show());


    }

    /**
     * Copies titles and ids out of list. A null or empty list falls back to a single "全部" entry
     * whose id is "".
     */
    private void initGoodsType() {
        if (list != null && list.size() >= 1) {
            int size = list.size();
            goodsType = new String[size];
            goodsTypeId = new String[size];
            List<String> types = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                types.add(list.get(i).getTitle());
                ids.add(list.get(i).getId());
            }
            // The target arrays are already the exact size, so toArray fills them in place.
            types.toArray(goodsType);
            ids.toArray(goodsTypeId);
        } else {
            goodsType = new String[1];
            goodsTypeId = new String[1];
            goodsType[0] = "全部";
            goodsTypeId[0] = "";
        }
    }

    /**
     * Restores every control to its "any" state and clears both selections, but leaves the popup
     * open.
     */
    private void reset() {
        rbGrabAll.setChecked(true);
        etMoneyStart.setText("");
        etMoneyEnd.setText("");
        rbDateAll.setChecked(true);
        tvGoodsType.setText(goodsType[0]);
        id = goodsTypeId[0];
        tv_huowu_type.setText("");
        goods_type = "";
        for (int i = 0; i < listGood.size(); i++) {
            listGood.get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 拿到是否抢单
     *
     * @return 拿到是否抢单
     */
    private String getUrgent() {
        // Maps the checked button to a code: rb_grab_all gives "", rb_grab_true gives "1", and
        // anything else, including no selection, gives "0".
        final String[] data = {"1"};
        if (rg.getCheckedRadioButtonId() == R.id.rb_grab_all) {
            data[0] = "";//不限
        } else if (rg.getCheckedRadioButtonId() == R.id.rb_grab_true) {
            data[0] = "1";//可抢单
        } else {
            data[0] = "0";//不可抢单
        }
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_grab_true) {
                data[0] = "1";
            } else if (checkedId == R.id.rb_grab_all) {
                data[0] = "";//不限
            } else {
                data[0] = "0";//不可抢单
            }
        });
        return data[0];
    }

    /**
     * Maps the checked button to a code: today gives "1", tomorrow "2", rb_date_houtian "3", and
     * anything else "".
     */
    private String getDate() {
        final String[] data = {""};
        if (rg2.getCheckedRadioButtonId() == R.id.rb_date_today) {
            data[0] = "1";//今天
        } else if (rg2.getCheckedRadioButtonId() == R.id.rb_date_tomorow) {
            data[0] = "2";//明天
        } else if (rg2.getCheckedRadioButtonId() == R.id.rb_date_houtian) {
            data[0] = "3";//后天
        } else {
            data[0] = "";//全部
        }
        rg2.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_date_today) {
                data[0] = "1";//今天
            } else if (checkedId == R.id.rb_date_houtian) {
                data[0] = "3";//后天
            } else if (checkedId == R.id.rb_date_all) {
                data[0] = "";//全部
            } else {
                data[0] = "2";//明天
            }
        });
        return data[0];
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_grab_right;
    }

    /**
     * Here id is the attach-list category id, and goodsType is the id of the item selected in the
     * list.
     */
    public interface PopuData {
        void getData(String id, String isUrgent, String price_start, String price_end, String dateType, String goodsType);
    }
}
