/*
 * Lets the driver change the bound phone number in two presenter calls. Tapping the get-code text
 * requests a code for the typed number, and on codeSuccess a 60-second TimeCount takes over that
 * text view. Tapping submit sends the number and the code through updata, and updataSussess closes
 * the screen. Both taps read the number fresh through phone(), so the driver can edit it between
 * the code request and the submit. The only shared state is the countdown, which onDestroy
 * cancels.
 */
package com.valroto.driver.mine.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.mvp.contract.ChangePhoneContract;
import com.valroto.driver.mine.mvp.presenter.ChangePhonePresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;
import com.valroto.driver.util.TimeCount;

/**
 * Changing the phone: a code is sent to the new phone (60 s before resending), then the phone is
 * submitted with it.
 */
public class ChangePhoneActivity extends BaseMvpAcitivity<ChangePhoneContract.View, ChangePhoneContract.Presenter> implements ChangePhoneContract.View {
    /** The code request's type for a phone change. */
    private static final int CODE_TYPE_CHANGE_PHONE = 3;
    private EditText etPhone;
    private TextView tvGetCode;
    private TimeCount timeCount;

    @Override
    public int getContentId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("更换手机号");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        etPhone = findViewById(R.id.et_phone);
        EditText etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(v -> {
            // The check is on trimmed length alone: an 11-character entry goes to the presenter,
            // while a 10-character one shows the toast and sends nothing.
            if (phone().length() != 11) {
                showToast("请输入正确的手机号");
            } else {
                mPresenter.getCode(phone(), CODE_TYPE_CHANGE_PHONE);
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            // Submit needs both an 11-character number and a non-empty code; if either is missing,
            // one shared toast is shown and no request is made.
            if (phone().length() != 11 || code.isEmpty()) {
                showToast("请输入手机号和验证码");
            } else {
                mPresenter.updata(phone(), code);
            }
        });
    }

    private String phone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void codeSuccess() {
        showToast("验证码已发送");
        // The arguments are the total and the tick in milliseconds, so 60000 / 1000 gives 60
        // one-second ticks that drive tvGetCode. Each sent code puts a new countdown in the field,
        // and onDestroy cancels only the newest one.
        timeCount = new TimeCount(this, 60000, 1000, tvGetCode);
        timeCount.start();
    }

    @Override
    public void updataSussess() {
        showToast("手机号修改成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public ChangePhoneContract.Presenter createPresenter() {
        return new ChangePhonePresenter();
    }

    @Override
    public ChangePhoneContract.View createView() {
        return this;
    }
}
