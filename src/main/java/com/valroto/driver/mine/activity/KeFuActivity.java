/*
 * Loads the customer-service phone and working hours through the presenter and shows them. The
 * phone view also works as a button that opens the dialer with whatever number it holds at that
 * moment. Until getDataSussess fills the views, the phone text is empty and a tap does nothing.
 */
package com.valroto.driver.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.bean.KeFuBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.mvp.contract.KeFuContract;
import com.valroto.driver.mine.mvp.presenter.KeFuPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * Customer service: the service phone and hours; tapping the phone opens the dialer.
 */
public class KeFuActivity extends BaseMvpAcitivity<KeFuContract.View, KeFuContract.Presenter> implements KeFuContract.View {
    private TextView tvPhone;
    private TextView tvWorkTime;

    @Override
    public int getContentId() {
        return R.layout.activity_ke_fu;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("联系客服");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        tvPhone = findViewById(R.id.tv_phone);
        tvWorkTime = findViewById(R.id.tv_work_time);
        tvPhone.setOnClickListener(v -> {
            // The empty check stops a tap made before the data arrives from opening the dialer
            // with a bare "tel:" URI.
            if (!TextUtils.isEmpty(tvPhone.getText())) {
                // ACTION_DIAL only fills in the dialer, and the driver still has to place the
                // call, so no call permission is needed here.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvPhone.getText())));
            }
        });
    }

    @Override
    protected void processLogic() {
        mPresenter.getData();
    }

    @Override
    public void getDataSussess(KeFuBean bean) {
        tvPhone.setText(bean.getMobile());
        tvWorkTime.setText(bean.getWork_time());
    }

    @Override
    public KeFuContract.Presenter createPresenter() {
        return new KeFuPresenter();
    }

    @Override
    public KeFuContract.View createView() {
        return this;
    }
}
