/*
 * Shows the driver's invite code: processLogic asks the presenter for it, and getDataSuccess
 * writes the returned code into tvCode, which initWidget must have found first.
 */
package com.valroto.driver.mine.activity;

import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.bean.CodeBean;
import com.valroto.driver.mine.mvp.contract.CodeContract;
import com.valroto.driver.mine.mvp.presenter.CodePresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * The driver's invite code.
 */
public class CodeActivity extends BaseMvpAcitivity<CodeContract.View, CodeContract.Presenter> implements CodeContract.View {
    private TextView tvCode;

    @Override
    public int getContentId() {
        return R.layout.activity_code;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("我的邀请码");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        tvCode = findViewById(R.id.tv_code);
    }

    @Override
    protected void processLogic() {
        // This is the screen's only request, and tvCode stays blank until the presenter calls
        // back.
        mPresenter.getData();
    }

    @Override
    public void getDataSuccess(CodeBean bean) {
        // The code string is shown as returned; a null invite_code leaves the TextView empty,
        // because setText treats null as empty text.
        tvCode.setText(bean.getInvite_code());
    }

    @Override
    public CodeContract.Presenter createPresenter() {
        return new CodePresenter();
    }

    @Override
    public CodeContract.View createView() {
        return this;
    }
}
