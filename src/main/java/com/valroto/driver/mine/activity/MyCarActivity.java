/*
 * Shows the driver's plate number and car type: processLogic asks the presenter for the car, and
 * getDataSussess copies the two fields into the views found in initWidget.
 */
package com.valroto.driver.mine.activity;

import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.bean.MyCarBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.mine.mvp.contract.MyCarContract;
import com.valroto.driver.mine.mvp.presenter.MyCarPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * The driver's car: plate number and car type.
 */
public class MyCarActivity extends BaseMvpAcitivity<MyCarContract.View, MyCarContract.Presenter> implements MyCarContract.View {
    private TextView tvCarNumber;
    private TextView tvCarType;

    @Override
    public int getContentId() {
        return R.layout.activity_my_car;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText("我的车辆");
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        // Both views are kept as fields because the presenter callback fills them, not initWidget.
        tvCarNumber = findViewById(R.id.tv_car_number);
        tvCarType = findViewById(R.id.tv_car_type);
    }

    @Override
    protected void processLogic() {
        // This is the only place the car is requested, so the values are not reloaded later on
        // this screen.
        mPresenter.getData();
    }

    @Override
    public void getDataSussess(MyCarBean bean) {
        // The values are shown as returned, with no formatting and no fallback text.
        tvCarNumber.setText(bean.getCar_number());
        tvCarType.setText(bean.getCar_type());
    }

    @Override
    public MyCarContract.Presenter createPresenter() {
        return new MyCarPresenter();
    }

    @Override
    public MyCarContract.View createView() {
        return this;
    }
}
