/*
 * Manages withdrawals. processLogic loads the balance with the Wx number, and separately the Ali
 * number. Each number is cached in wxNumber or aliNumber and shown with a not-bound label when
 * empty. One account field feeds both bind buttons, and Wx binding also needs a nickname. The
 * withdraw button takes the cached number for the checked option, requires a positive whole amount
 * and calls cash. Each success reloads the data it changed.
 */
package com.valroto.driver.mine.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.bean.BindAliInfoBean;
import com.valroto.driver.mine.bean.CashInfoBean;
import com.valroto.driver.mine.mvp.contract.CashContract;
import com.valroto.driver.mine.mvp.presenter.CashPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * Withdrawal: the balance, the bound Wx and Ali accounts (binding them from the account field),
 * and a withdrawal of a whole amount to the chosen account (type "1" Wx, "2" Ali).
 */
public class CashActivity extends BaseMvpAcitivity<CashContract.View, CashContract.Presenter> implements CashContract.View {
    private TextView tvBalance;
    private TextView tvWx;
    private TextView tvAli;
    private EditText etAccount;
    private EditText etMoney;
    /**
     * Null until getDataSuccess arrives, so a withdrawal tried earlier asks the user to bind
     * first.
     */
    private String wxNumber;
    private String aliNumber;

    @Override
    public int getContentId() {
        return R.layout.activity_cash;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("提现");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        tvBalance = findViewById(R.id.tv_balance);
        tvWx = findViewById(R.id.tv_wx);
        tvAli = findViewById(R.id.tv_ali);
        etAccount = findViewById(R.id.et_account);
        etMoney = findViewById(R.id.et_money);
        EditText etWxName = findViewById(R.id.et_wx_name);
        RadioGroup rgType = findViewById(R.id.rg_type);
        // Both bind buttons read the same etAccount text, so the typed value is sent as whichever
        // account's button is tapped.
        findViewById(R.id.tv_bind_wx).setOnClickListener(v -> {
            if (account().isEmpty() || etWxName.getText().toString().trim().isEmpty()) {
                showToast("请输入微信号和微信昵称");
            } else {
                mPresenter.bindWx(account(), etWxName.getText().toString().trim());
            }
        });
        findViewById(R.id.tv_bind_ali).setOnClickListener(v -> {
            if (account().isEmpty()) {
                showToast("请输入支付宝账号");
            } else {
                mPresenter.bindAli(account());
            }
        });
        findViewById(R.id.tv_cash).setOnClickListener(v -> {
            // Any checked id other than rb_wx selects Ali, including -1 when no button is checked.
            boolean wx = rgType.getCheckedRadioButtonId() == R.id.rb_wx;
            // The number comes from the last server reply, not from etAccount.
            String number = wx ? wxNumber : aliNumber;
            String money = etMoney.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                showToast(wx ? "请先绑定微信" : "请先绑定支付宝");
            } else if (money.isEmpty() || Integer.parseInt(money) <= 0) {
                showToast("请输入提现金额");
            } else {
                mPresenter.cash(wx ? "1" : "2", Integer.parseInt(money), number);
            }
        });
    }

    /**
     * Reads the account field fresh and trimmed on each click.
     */
    private String account() {
        return etAccount.getText().toString().trim();
    }

    @Override
    protected void processLogic() {
        // The two requests are independent, and their replies may arrive in either order, each
        // updating only its own row.
        mPresenter.getData();
        mPresenter.bindAliInfo();
    }

    @Override
    public void getDataSuccess(CashInfoBean bean) {
        tvBalance.setText("可提现余额：￥" + bean.getBalance());
        wxNumber = bean.getWx_number();
        tvWx.setText("微信：" + (TextUtils.isEmpty(wxNumber) ? "未绑定" : wxNumber));
    }

    @Override
    public void bindWxSuccess() {
        showToast("微信绑定成功");
        // bindWx's success carries no number, so the reload is what refreshes wxNumber and the Wx
        // row.
        mPresenter.getData();
    }

    @Override
    public void bindAliSuccess() {
        showToast("支付宝绑定成功");
        // Likewise, aliNumber changes only when bindAliInfo answers.
        mPresenter.bindAliInfo();
    }

    @Override
    public void bindAliInfoSuccess(BindAliInfoBean bean) {
        aliNumber = bean.getAli_number();
        tvAli.setText("支付宝：" + (TextUtils.isEmpty(aliNumber) ? "未绑定" : aliNumber));
    }

    @Override
    public void cashSuccess() {
        showToast("提现申请已提交");
        // The amount is cleared and the balance reloaded after the request is submitted.
        etMoney.setText("");
        mPresenter.getData();
    }

    @Override
    public CashContract.Presenter createPresenter() {
        return new CashPresenter();
    }

    @Override
    public CashContract.View createView() {
        return this;
    }
}
