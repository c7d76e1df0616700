/*
 * Assigns RecordItemFragment's list, refresh layout and radio group from the inflated layout, and
 * clears them on unbind. Each lookup is required and throws if the id is missing or the view has
 * another type.
 */
package com.valroto.driver.order.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valroto.driver.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordItemFragment_ViewBinding implements Unbinder {

  private RecordItemFragment target;

  public RecordItemFragment_ViewBinding(RecordItemFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srlLayout'", SmartRefreshLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    RecordItemFragment target = this.target;
    // The first unbind nulls target before clearing the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.srlLayout = null;
    target.rg = null;
  }
}
