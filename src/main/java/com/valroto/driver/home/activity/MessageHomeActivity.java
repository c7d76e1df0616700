package com.valroto.driver.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valroto.driver.R;
import com.valroto.driver.base.App;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;
import com.valroto.driver.home.bean.HomeMessageBean;
import com.valroto.driver.home.mvp.contract.MessageHomeContract;
import com.valroto.driver.home.mvp.presenter.HomeMessagePresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

public class MessageHomeActivity extends BaseMvpAcitivity<MessageHomeContract.View, MessageHomeContract.Presenter> implements MessageHomeContract.View {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.tv_message_content)
    TextView tv_message_content;
    @BindView(R.id.tv_message_time)
    TextView tv_message_time;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    HomeMessageBean bean;

    @Override
    public int getContentId() {
        return R.layout.activity_message_home;
    }

    @Override
    protected void processLogic() {
       mPresenter.getData();
    }

    /**
     * Fetches again on every resume, on top of the fetch in processLogic, so the summary refreshes
     * whenever this screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getData();
    }

    @Override
    protected void initWidget() {
        titleBar.setListener((v, action, extra) -> {
            // left button
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON){
                finish();
            }
        });
        // The title bar's right view clears messages; qingChuSuccess then reloads the summary.
        titleBar.getRightCustomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.qingChuMessage();
            }
        });
    }

    @OnClick(R.id.ll_kefu)
    public void toKeFu(){
        // Opens the support page only when a URL is set; an empty or null URL shows a toast
        // instead.
        if (!TextUtils.isEmpty(App.getModel().getServer_h5_url())){
            ARouter.getInstance().build("/entrance/SimpleWebViewActivity")
                    .withString("title","在线客服")
                    .withString("url", App.getModel().getServer_h5_url())
                    .navigation();
        }else {
            ToastUtils.showShort("暂未开放");
        }
    }
    @OnClick(R.id.ll_message)
    public void toMessage(){
        ARouter.getInstance()
                .build("/grab/MessageActivity")
                .navigation();
    }

    @Override
    public MessageHomeContract.Presenter createPresenter() {
        return new HomeMessagePresenter();
    }

    @Override
    public void getDataSuccess(HomeMessageBean bean) {
        this.bean=bean;
        tv_message_content.setText(bean.getLast_title());
        tv_message_time.setText(bean.getLast_time());
        // The badge is hidden for zero or negative counts. Otherwise it shows the number as text,
        // e.g. 3 becomes "3".
        if (bean.getNum() > 0){
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(bean.getNum()+"");
        }else {
            tv_notice.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads after clearing so the badge and last message match the server again.
     */
    @Override
    public void qingChuSuccess() {
        mPresenter.getData();
    }

    @Override
    public MessageHomeContract.View createView() {
        return this;
    }
}
