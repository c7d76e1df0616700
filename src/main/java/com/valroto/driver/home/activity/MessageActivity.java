package com.valroto.driver.home.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valroto.driver.R;
import com.valroto.driver.bean.MessageBean;
import com.valroto.driver.component_base.base.mvp.BaseMvpListActivity2;
import com.valroto.driver.home.adapter.MessageAdapter;
import com.valroto.driver.home.mvp.contract.MessageContract;
import com.valroto.driver.home.mvp.presenter.MessagePresenter;
import com.valroto.driver.titlebar.widget.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

//消息记录
public class MessageActivity extends BaseMvpListActivity2<MessageContract.View,MessageContract.Presenter> implements MessageContract.View {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout srlLayout;

    private MessageAdapter messageAdapter;

    @Override
    public int getContentId() {
        return R.layout.activity_message;
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Passes page, pageSize, isLoadMore and the refresh layout unchanged to the presenter.
     */
    @Override
    public void loadListData(boolean isLoadMore, Object lastItem, int page, int pageSize) {
        mPresenter.getData(page,pageSize,isLoadMore,srlLayout);
    }

    @Override
    protected void initWidget() {
        titleBar.setListener((v, action, extra) -> {
            // left button
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON){
                finish();
            }
        });
        // Must run first: messageAdapter is null until initAdapter() creates it, and the next
        // lines copy it into the base-class field.
        initAdapter();
        // These base-class fields are assigned before super.initWidget(). Calling super earlier
        // would run it with them unset.
        rlRefreshLayout=srlLayout;
        adapter=messageAdapter;
        recyclerView=rvList;
        super.initWidget();

    }
    private void initAdapter(){
        messageAdapter=new MessageAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets reader_status to "1" locally and redraws only that row before navigating.
                messageAdapter.getData().get(position).setReader_status("1");
                messageAdapter.notifyItemChanged(position);
                MessageBean.DataBean dataBean= (MessageBean.DataBean) adapter.getData().get(position);
                ARouter.getInstance()
                        .build("/grab/MessageInfoActivity")
                        .withString("notice_id",dataBean.getId())
                        .navigation();
            }
        });
    }

    @Override
    public MessageContract.Presenter createPresenter() {
        return new MessagePresenter();
    }
    @Override
    public void getDataSussess(MessageBean bean) {
        // Load-more is enabled only on a refresh that returned a full page. A shorter first page
        // means there is nothing more to fetch.
        if (isRefresh&&bean.getData().size()>=pageSize){
            initLoadMore();
        }
        if (isRefresh) {
            messageAdapter.setNewData(bean.getData());
        } else {
            messageAdapter.addData(bean.getData());
        }
        // A page shorter than pageSize ends paging. For example, pageSize 10 and 7 items calls
        // loadMoreEnd; 10 items calls loadMoreComplete.
        if (bean.getData().size() < pageSize) {
        messageAdapter.loadMoreEnd();
        } else {
        messageAdapter.loadMoreComplete();
        }
        // A batch with no items installs the empty view.
        if (bean.getData().size()<=0){
            messageAdapter.setEmptyView(getEmptyView());
        }

    }
    /**
     * Inflated with a null parent, so each call returns a new, unattached view.
     */
    public View getEmptyView() {
        View notDataView = LayoutInflater.from(getContext()).inflate(
                R.layout.view_deal_empty, null);
        TextView tvText=notDataView.findViewById(R.id.tv_text);
        tvText.setText("暂无消息~");
        return notDataView;

    }

    @Override
    public MessageContract.View createView() {
        return this;
    }
}
