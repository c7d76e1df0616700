/*
 * Shows one notice's title, time and content. initWidget finds the three text views and makes the
 * title bar's left button close the screen. processLogic asks the presenter for the notice named
 * by the notice_id extra. getDataSussess then fills the views from the reply.
 */
package com.valroto.driver.home.activity;

import android.widget.TextView;

import com.valroto.driver.R;
import com.valroto.driver.bean.MessageInfoBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpAcitivity;
import com.valroto.driver.home.mvp.contract.MessageInfoContract;
import com.valroto.driver.home.mvp.presenter.MessageInfoPresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

//消息详情
public class MessageInfoActivity extends BaseMvpAcitivity<MessageInfoContract.View, MessageInfoContract.Presenter> implements MessageInfoContract.View {

    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;

    @Override
    public int getContentId() {
        return R.layout.activity_message_info;
    }

    @Override
    protected void initWidget() {
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void processLogic() {
        // getStringExtra returns null when notice_id is absent, and that null is passed to the
        // presenter as is.
        mPresenter.getData(getIntent().getStringExtra("notice_id"));
    }

    @Override
    public MessageInfoContract.Presenter createPresenter() {
        return new MessageInfoPresenter();
    }

    @Override
    public void getDataSussess(MessageInfoBean bean) {
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getCreate_time());
        tvContent.setText(bean.getContent());
    }
}
