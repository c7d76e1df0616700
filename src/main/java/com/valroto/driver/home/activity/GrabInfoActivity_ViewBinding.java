/*
 * Binds nine views of a GrabInfoActivity to its fields by resource id and clears them again on
 * unbind. The two-argument constructor looks each view up under the given root with
 * Utils.findRequiredViewAsType, which throws when an id is missing or the view has another type.
 * The one-argument form searches the activity's whole window. unbind may run only once per
 * binding.
 */
package com.valroto.driver.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valroto.driver.R;
import com.valroto.driver.titlebar.widget.CommonTitleBar;
import com.valroto.driver.util.NestedViewGroup1;

public class GrabInfoActivity_ViewBinding implements Unbinder {
  private GrabInfoActivity target;

  public GrabInfoActivity_ViewBinding(GrabInfoActivity target) {
    // Searching the window's decor view means the activity's layout must already be set, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public GrabInfoActivity_ViewBinding(GrabInfoActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
    target.tvWaitTime0 = Utils.findRequiredViewAsType(source, R.id.tv_wait_time0, "field 'tvWaitTime0'", TextView.class);
    target.ddViewGroup = Utils.findRequiredViewAsType(source, R.id.dd_view_group, "field 'ddViewGroup'", NestedViewGroup1.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GrabInfoActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind hits this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds these views, including the MapView,
    // after unbind.
    target.rvList = null;
    target.titleBar = null;
    target.ll_message = null;
    target.mapView = null;
    target.tvWaitTime = null;
    target.tvWaitTime0 = null;
    target.ddViewGroup = null;
    target.rlTop = null;
    target.rlBottom = null;
  }
}
