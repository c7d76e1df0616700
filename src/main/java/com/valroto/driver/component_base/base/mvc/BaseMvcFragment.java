package com.valroto.driver.component_base.base.mvc;

import butterknife.ButterKnife;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valroto.driver.component_base.base.mvp.inner.BaseContract;
import com.valroto.driver.component_base.util.utilcode.util.ToastUtils;

/**
 * Base fragment: inflates getContentId, binds views, then runs initWidget, initEventAndData and
 * processLogic. Tabs are shown and hidden, so onVisible reports each change (firstVisible on the
 * first showing) and lets the subclass style the status bar in setImmersionBar.
 */
public abstract class BaseMvcFragment extends Fragment implements BaseContract.BaseView {
    protected Context mContext;
    protected RxPermissions rxPermissions;
    protected ImmersionBar mImmersionBar;
    private boolean shownOnce;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        rxPermissions = new RxPermissions(requireActivity());
        shownOnce = false; // a fragment instance kept in a static can be added again to a new activity
        initWidget();
        initEventAndData();
        processLogic();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shownOnce && !isHidden()) {
            visibilityChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityChanged(!hidden);
    }

    private void visibilityChanged(boolean visible) {
        boolean first = visible && !shownOnce;
        if (visible) {
            shownOnce = true;
        }
        onVisible(visible, first);
    }

    protected void onVisible(boolean visible, boolean firstVisible) {
        if (visible) {
            mImmersionBar = ImmersionBar.with(this);
            setImmersionBar();
        }
    }

    /** Styles the status bar through mImmersionBar while this fragment is shown; none by default. */
    protected void setImmersionBar() {
    }

    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public abstract int getContentId();

    protected abstract void initWidget();

    protected abstract void initEventAndData();

    protected abstract void processLogic();
}
