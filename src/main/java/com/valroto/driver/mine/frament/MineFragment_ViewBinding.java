/*
 * Connects a MineFragment to its inflated layout. The constructor looks up each required view by
 * id and stores ten of them in the fragment's fields. It also gives eighteen clickable views a
 * debouncing listener that calls the fragment's onClick. The clickable views are kept here as
 * well, because unbind still needs them after it has cleared the fragment's fields. unbind is
 * called once, after the constructor; a second call throws.
 */
package com.valroto.driver.mine.frament;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valroto.driver.R;
import com.valroto.driver.component_base.widget.CircleImageView.CircleImageView;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * Binds MineFragment's fields and sends the 18 views of its @OnClick to onClick(View).
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private MineFragment target;

  /**
   * Each of these eighteen fields keeps one clickable view so unbind can detach its listener. The
   * mobile, money count and month views are the same objects the fragment also holds in its own
   * fields.
   */
  private View tvMobileView;

  private View tvMoneyCountView;

  private View tvMonthView;

  private View tvMoneyRecordView;

  private View tvWithdrawalView;

  private View llMyCarView;

  private View llEnterView;

  private View llJiaoView;

  private View llPeiView;

  private View llCodeView;

  private View llCarView;

  private View llDriverView;

  private View llServiceView;

  private View llAboutView;

  private View llCardView;

  private View llShareView;

  private View llSaoyisaoView;

  private View llShouruView;

  /**
   * source is the root view the ids are searched under. Every lookup is required, so a layout that
   * lacks one of these ids makes the constructor throw. Fields assigned before the missing view
   * keep their values.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, so a single object is cast into a field, saved
    // for unbind and given its listener.
    View view;
    // The quoted text only names the field in the exception message when the view is missing or is
    // of another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // A view that is both a field and a click source is found once as a plain View and then cast,
    // so it is not looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tv_mobile' and method 'onClick'");
    target.tv_mobile = Utils.castView(view, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    tvMobileView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables after
    // a handled one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so the single onClick receives which of the eighteen views
        // fired.
        target.onClick(p0);
      }
    });
    target.tv_order_count = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tv_order_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_money_count, "field 'tv_money_count' and method 'onClick'");
    target.tv_money_count = Utils.castView(view, R.id.tv_money_count, "field 'tv_money_count'", TextView.class);
    tvMoneyCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'onClick'");
    target.tv_month = Utils.castView(view, R.id.tv_month, "field 'tv_month'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
    // From here on, the clickable views are not fields of the fragment. Each is only found, saved
    // for unbind and wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_money_record, "method 'onClick'");
    tvMoneyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'onClick'");
    tvWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_car, "method 'onClick'");
    llMyCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enter, "method 'onClick'");
    llEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiao, "method 'onClick'");
    llJiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pei, "method 'onClick'");
    llPeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_code, "method 'onClick'");
    llCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car, "method 'onClick'");
    llCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_driver, "method 'onClick'");
    llDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "method 'onClick'");
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'onClick'");
    llCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_saoyisao, "method 'onClick'");
    llSaoyisaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last of the eighteen. A view added to the fragment's onClick needs the same find, save
    // and listener steps here, plus a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_shouru, "method 'onClick'");
    llShouruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before the field is cleared, so the null check and the clearing
    // work on one reference.
    MineFragment target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as released from this point on.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view tree. They stay null
    // until a new binding runs.
    target.titleBar = null;
    target.iv_user_head = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_order_count = null;
    target.tv_money_count = null;
    target.tv_today = null;
    target.tv_week = null;
    target.tv_month = null;
    target.tv_good = null;

    // Listeners are removed through the views saved here, not through the fragment's fields. Those
    // fields were just nulled, and most clickable views never had one.
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
    tvMoneyCountView.setOnClickListener(null);
    tvMoneyCountView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvMoneyRecordView.setOnClickListener(null);
    tvMoneyRecordView = null;
    tvWithdrawalView.setOnClickListener(null);
    tvWithdrawalView = null;
    llMyCarView.setOnClickListener(null);
    llMyCarView = null;
    llEnterView.setOnClickListener(null);
    llEnterView = null;
    llJiaoView.setOnClickListener(null);
    llJiaoView = null;
    llPeiView.setOnClickListener(null);
    llPeiView = null;
    llCodeView.setOnClickListener(null);
    llCodeView = null;
    llCarView.setOnClickListener(null);
    llCarView = null;
    llDriverView.setOnClickListener(null);
    llDriverView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llCardView.setOnClickListener(null);
    llCardView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llSaoyisaoView.setOnClickListener(null);
    llSaoyisaoView = null;
    llShouruView.setOnClickListener(null);
    llShouruView = null;
  }
}
