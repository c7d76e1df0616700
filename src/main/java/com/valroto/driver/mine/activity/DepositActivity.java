/*
 * Shows the deposit amount passed in the "money" intent extra and, on the pay tap, asks the
 * presenter for a deposit order with that amount. depositSuccess then writes the order number and
 * its paid or unpaid state into tvResult. The extra is read once in initWidget and captured by the
 * click lambda, so every tap sends the same amount.
 */
package com.valroto.driver.mine.activity;

import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.bean.PayResultBean;
import com.valroto.driver.mine.mvp.contract.DepositContract;
import com.valroto.driver.mine.mvp.presenter.DepositPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * The deposit (the money extra): paying makes a deposit order and shows it; no payment SDK is
 * called, so the order stays unpaid.
 */
public class DepositActivity extends BaseMvpAcitivity<DepositContract.View, DepositContract.Presenter> implements DepositContract.View {
    private TextView tvResult;

    @Override
    public int getContentId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("缴纳保证金");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        String money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.tv_money)).setText("￥" + money);
        tvResult = findViewById(R.id.tv_result);
        // The extra is parsed as a double and cast to int, which drops any fraction: "99.90" is
        // sent as 99.
        findViewById(R.id.tv_pay).setOnClickListener(v -> mPresenter.deposit((int) Double.parseDouble(money)));
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void depositSuccess(PayResultBean bean) {
        // Only a pay_status of exactly "1" reads as paid; any other value, null included, shows
        // the unpaid text.
        tvResult.setText("订单号：" + bean.getOrder_sn() + "\n状态：" + ("1".equals(bean.getPay_status()) ? "已支付" : "待支付"));
    }

    @Override
    public DepositContract.Presenter createPresenter() {
        return new DepositPresenter();
    }

    @Override
    public DepositContract.View createView() {
        return this;
    }
}
