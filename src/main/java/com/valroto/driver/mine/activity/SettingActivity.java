/*
 * Loads the driver's settings through the presenter and binds the voice switch to them; a click on
 * the switch saves its new state as "is_voice" "1" or "0". The fee text asks for the fee standard
 * of the city held in App's model and shows the reply in a dialog. The cancel-account text asks
 * for confirmation first and then calls zhuXiao. zhuXiaoSuccess empties the stored access token
 * and routes to the login screen before finishing.
 */
package com.valroto.driver.mine.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Switch;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valroto.driver.R;
import com.valroto.driver.base.App;
import com.valroto.driver.bean.SettingMessBean;
import com.valroto.driver.bean.ShouFeiBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.mine.mvp.contract.MoreSettingContract;
import com.valroto.driver.mine.mvp.presenter.MoreSettingPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * Settings: the new-order voice switch, the fee standard of the driver's city and account
 * cancellation.
 */
public class SettingActivity extends BaseMvpAcitivity<MoreSettingContract.View, MoreSettingContract.Presenter> implements MoreSettingContract.View {
    private Switch swVoice;

    @Override
    public int getContentId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("设置");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        swVoice = findViewById(R.id.sw_voice);
        // A click has already toggled the switch; setting it from data fires no click.
        swVoice.setOnClickListener(v -> mPresenter.upDataMess("is_voice", swVoice.isChecked() ? "1" : "0"));
        // The city id is read from App.getModel() at tap time, so it is the model's current city.
        findViewById(R.id.tv_shoufei).setOnClickListener(v -> mPresenter.shouFei(App.getModel().getCity_id()));
        // The presenter is reached only from the positive button; the cancel button has a null
        // listener, which just dismisses the dialog.
        findViewById(R.id.tv_zhuxiao).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("注销后账号将无法使用，确定注销吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> mPresenter.zhuXiao())
                .show());
    }

    @Override
    protected void processLogic() {
        mPresenter.getData();
    }

    @Override
    public void getDataSussess(SettingMessBean bean) {
        // Only "1" checks the switch; any other value, null included, leaves it off.
        swVoice.setChecked("1".equals(bean.getIs_voice()));
    }

    @Override
    public void shouFeiSuccess(ShouFeiBean bean) {
        new AlertDialog.Builder(this).setTitle("收费标准").setMessage(bean.getContent())
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void zhuXiaoSuccess() {
        ToastUtils.showShort("账号已注销");
        // The token is emptied before navigating away, so the login screen starts with no session
        // token in the model.
        App.getModel().setAccess_token("");
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing login screen in the
        // task, and finish then closes this one.
        ARouter.getInstance().build("/entrance/LoginActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this);
        finish();
    }

    @Override
    public MoreSettingContract.Presenter createPresenter() {
        return new MoreSettingPresenter();
    }

    @Override
    public MoreSettingContract.View createView() {
        return this;
    }
}
