/*
 * Lists the driver's bank cards, one two-line row each, and routes to the edit-card screen through
 * ARouter. The title bar's right text opens that screen with no id, for adding, and a row tap
 * passes that card's id, for editing. The list is requested in onResume rather than processLogic,
 * so returning from the edit screen reloads it. getDataSuccess swaps the adapter data and adds a
 * placeholder view for an empty result.
 */
package com.valroto.driver.mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.bean.MyCardBean;
import com.valroto.driver.mine.mvp.contract.MyCardContract;
import com.valroto.driver.mine.mvp.presenter.MyCardPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;

/**
 * The driver's bank cards, reloaded on each return; a card opens its edit screen, "添加" a new one.
 */
public class MyCardActivity extends BaseMvpAcitivity<MyCardContract.View, MyCardContract.Presenter> implements MyCardContract.View {
    private BaseQuickAdapter<MyCardBean, BaseViewHolder> cardAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("我的银行卡");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                // No bank_card_id extra is added, which the edit screen reads as adding a new
                // card.
                ARouter.getInstance().build("/mine/EditBankCardActivity").navigation(this);
            }
        });
        RecyclerView rvList = findViewById(R.id.rv_list);
        cardAdapter = new BaseQuickAdapter<MyCardBean, BaseViewHolder>(android.R.layout.simple_list_item_2, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MyCardBean item) {
                // Line one joins the bank name and the holder name with two spaces; line two is
                // the card number as returned.
                helper.setText(android.R.id.text1, item.getBank_name() + "  " + item.getBank_card_name())
                        .setText(android.R.id.text2, item.getBank_card_no());
            }
        };
        // The id is read from the adapter's current data at tap time, so it matches the list last
        // set by getDataSuccess.
        cardAdapter.setOnItemClickListener((adapter, view, position) -> ARouter.getInstance()
                .build("/mine/EditBankCardActivity")
                .withString("bank_card_id", cardAdapter.getData().get(position).getBank_card_id())
                .navigation(this));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(cardAdapter);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android requires super.onResume first. The request then runs on the first show and again
        // on every return from another screen.
        mPresenter.getData();
    }

    @Override
    public void getDataSuccess(ArrayList<MyCardBean> data) {
        cardAdapter.setNewData(data);
        if (data.isEmpty()) {
            // The empty view is inflated with no parent, because the adapter places it itself and
            // shows it only while its data is empty.
            View empty = LayoutInflater.from(this).inflate(R.layout.view_deal_empty, null);
            ((TextView) empty.findViewById(R.id.tv_text)).setText("暂无银行卡~");
            cardAdapter.setEmptyView(empty);
        }
    }

    @Override
    public MyCardContract.Presenter createPresenter() {
        return new MyCardPresenter();
    }

    @Override
    public MyCardContract.View createView() {
        return this;
    }
}
