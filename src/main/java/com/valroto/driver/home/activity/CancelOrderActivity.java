/*
 * Shows one cancelled order. processLogic asks the presenter for the order named by the intent
 * extra order_sn, and the reply comes back through getDataSussess, which fills the text views
 * looked up in initWidget. Those views must therefore be found before any reply arrives.
 */
package com.valroto.driver.home.activity;

import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.home.bean.CancelOrderBean;
import com.valroto.driver.home.mvp.contract.CancelOrderContract;
import com.valroto.driver.home.mvp.presenter.CancelOrderPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

//已取消订单详情
public class CancelOrderActivity extends BaseMvpAcitivity<CancelOrderContract.View, CancelOrderContract.Presenter> implements CancelOrderContract.View {

    private TextView tvOrderSn;
    private TextView tvUseTime;
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvMoney;
    private TextView tvCancelReason;
    private TextView tvCancelTime;

    @Override
    public int getContentId() {
        return R.layout.activity_cancel_order;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        // Only the left title-bar button is handled; it closes the screen.
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        tvOrderSn = findViewById(R.id.tv_order_sn);
        tvUseTime = findViewById(R.id.tv_use_time);
        tvStart = findViewById(R.id.tv_start);
        tvEnd = findViewById(R.id.tv_end);
        tvMoney = findViewById(R.id.tv_money);
        tvCancelReason = findViewById(R.id.tv_cancel_reason);
        tvCancelTime = findViewById(R.id.tv_cancel_time);
    }

    @Override
    protected void processLogic() {
        // A missing extra yields null, which is passed to the presenter unchanged.
        mPresenter.getData(getIntent().getStringExtra("order_sn"));
    }

    @Override
    public CancelOrderContract.Presenter createPresenter() {
        return new CancelOrderPresenter();
    }

    @Override
    public void getDataSussess(CancelOrderBean bean) {
        // Labelled lines join a fixed label with the value, while start and end are shown bare;
        // e.g. money 25 shows as ￥25.
        tvOrderSn.setText("订单编号：" + bean.getOrder_sn());
        tvUseTime.setText("用车时间：" + bean.getUse_time());
        tvStart.setText(bean.getStart());
        tvEnd.setText(bean.getEnd());
        tvMoney.setText("￥" + bean.getMoney());
        tvCancelReason.setText("取消原因：" + bean.getCancel_reason());
        tvCancelTime.setText("取消时间：" + bean.getCancel_time());
    }
}
