package com.valroto.driver.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valroto.driver.R;
import com.valroto.driver.component_base.widget.CircleImageView.CircleImageView;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * Binds the GrabInfoOldActivity layout to its fields and wires two click handlers; unbind() undoes
 * both. Every lookup is "required", so a missing id or a view of the wrong type throws here, at
 * construction.
 */
public class GrabInfoOldActivity_ViewBinding implements Unbinder {
  private GrabInfoOldActivity target;

  private View tvCallView;

  private View llOkView;

  /**
   * The window's decor view is the lookup root, so the activity's content view must be set before
   * this constructor runs.
   */
  public GrabInfoOldActivity_ViewBinding(GrabInfoOldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrabInfoOldActivity_ViewBinding(final GrabInfoOldActivity target, View source) {
    this.target = target;

    // Reused for the two views that carry both a field and a click method.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.rvState = Utils.findRequiredViewAsType(source, R.id.rv_state, "field 'rvState'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvTimeState = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'tvTimeState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime01 = Utils.findRequiredViewAsType(source, R.id.ll_time01, "field 'llTime01'", LinearLayout.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.llTime02 = Utils.findRequiredViewAsType(source, R.id.ll_time02, "field 'llTime02'", LinearLayout.class);
    target.tvAdrStart = Utils.findRequiredViewAsType(source, R.id.tv_adr_start, "field 'tvAdrStart'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    target.tvAdrStart2 = Utils.findRequiredViewAsType(source, R.id.tv_adr_start_2, "field 'tvAdrStart2'", TextView.class);
    target.tvAdrEnd = Utils.findRequiredViewAsType(source, R.id.tv_adr_end, "field 'tvAdrEnd'", TextView.class);
    target.tvAdrEnd2 = Utils.findRequiredViewAsType(source, R.id.tv_adr_end_2, "field 'tvAdrEnd2'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.llCarType = Utils.findRequiredViewAsType(source, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
    target.tvExtra = Utils.findRequiredViewAsType(source, R.id.tv_extra, "field 'tvExtra'", TextView.class);
    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvZhuang = Utils.findRequiredViewAsType(source, R.id.tv_zhuang, "field 'tvZhuang'", TextView.class);
    target.llExtra = Utils.findRequiredViewAsType(source, R.id.ll_extra, "field 'llExtra'", LinearLayout.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.ivHead1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'ivHead1'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looked up as a plain View first so the same instance can be cast for the field, kept for
    // unbind(), and given a listener. The quoted text only appears in the exception message.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'toCall'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", ImageView.class);
    // Kept separately because unbind() nulls target.tvCall but still has to detach this view's
    // listener.
    tvCallView = view;
    // Debounced, so a fast double tap does not call toCall twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCall();
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.ll_dao = Utils.findRequiredViewAsType(source, R.id.ll_dao, "field 'll_dao'", LinearLayout.class);
    target.tvGrab = Utils.findRequiredViewAsType(source, R.id.tv_grab, "field 'tvGrab'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Same pattern as tvCall: one lookup serves the llOk field, the stored view and the toOk
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_ok, "field 'llOk' and method 'toOk'");
    target.llOk = Utils.castView(view, R.id.ll_ok, "field 'llOk'", LinearLayout.class);
    llOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOk();
      }
    });
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.tvAdrStart3 = Utils.findRequiredViewAsType(source, R.id.tv_adr_start_3, "field 'tvAdrStart3'", TextView.class);
    target.tvAdrEnd3 = Utils.findRequiredViewAsType(source, R.id.tv_adr_end_3, "field 'tvAdrEnd3'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * target is cleared first, so a second call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    GrabInfoOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mapView = null;
    target.rvState = null;
    target.llTop = null;
    target.tvOrderState = null;
    target.tvTimeState = null;
    target.tvTime = null;
    target.llTime01 = null;
    target.tvOrderSn = null;
    target.tvOrderTime = null;
    target.llTime02 = null;
    target.tvAdrStart = null;
    target.tvLoc = null;
    target.tvAdrStart2 = null;
    target.tvAdrEnd = null;
    target.tvAdrEnd2 = null;
    target.tvCarType = null;
    target.llCarType = null;
    target.tvExtra = null;
    target.tvFollowNum = null;
    target.tvZhuang = null;
    target.llExtra = null;
    target.tvOrderType = null;
    target.tvReason = null;
    target.llCancel = null;
    target.ivHead1 = null;
    target.tvName = null;
    target.tvCall = null;
    target.tvPrice = null;
    target.llCall = null;
    target.rvImage = null;
    target.llImg = null;
    target.ll_dao = null;
    target.tvGrab = null;
    target.tvDesc = null;
    target.llOk = null;
    target.tvOther = null;
    target.llOther = null;
    target.tvAdrStart3 = null;
    target.tvAdrEnd3 = null;
    target.recyclerView = null;

    // The listeners capture target, so they are removed as well; otherwise the views would keep
    // the activity reachable.
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    llOkView.setOnClickListener(null);
    llOkView = null;
  }
}
