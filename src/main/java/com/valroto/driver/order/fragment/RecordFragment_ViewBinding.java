/*
 * Connects RecordFragment's annotated fields and its filter click to views in the inflated layout,
 * and disconnects them on unbind. Each view is required, so a missing id or a wrong view type
 * makes the lookup throw an error naming the quoted field or method.
 */
package com.valroto.driver.order.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.valroto.driver.R;

public class RecordFragment_ViewBinding implements Unbinder {

  private RecordFragment target;

  private View viewLlShaixuan;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.tabOrder = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'tabOrder'", XTabLayout.class);
    target.vpViewPage = Utils.findRequiredViewAsType(source, R.id.vp_viewPage, "field 'vpViewPage'", ViewPager.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);

    view = Utils.findRequiredView(source, R.id.ll_shaixuan, "method 'toShaiXuan'");
    viewLlShaixuan = view;
    // The debouncing listener drops a click that arrives too soon after another, so rapid taps
    // reach toShaiXuan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShaiXuan();
      }
    });
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabOrder = null;
    target.vpViewPage = null;
    target.tv_content = null;

    // Removing the listener drops its reference to the fragment, which the listener captured as
    // target.
    viewLlShaixuan.setOnClickListener(null);
    viewLlShaixuan = null;
  }
}
