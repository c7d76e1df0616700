package com.valroto.driver.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valroto.driver.R;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

/**
 * ll_kefu and ll_message have no fields; only their views are kept, so unbind() can detach the
 * click listeners.
 */
public class MessageHomeActivity_ViewBinding implements Unbinder {
  private MessageHomeActivity target;

  private View llKefuView;

  private View llMessageView;

  public MessageHomeActivity_ViewBinding(MessageHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageHomeActivity_ViewBinding(final MessageHomeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.tv_message_content = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tv_message_content'", TextView.class);
    target.tv_message_time = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tv_message_time'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    View view;
    // The quoted text names the bound method and appears in the exception if ll_kefu is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'toKeFu'");
    llKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toKeFu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "method 'toMessage'");
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMessage();
      }
    });
  }

  @Override
  public void unbind() {
    MessageHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_message_content = null;
    target.tv_message_time = null;
    target.tv_notice = null;

    // The listeners capture target. Removing them stops the views from keeping the activity
    // reachable after unbind().
    llKefuView.setOnClickListener(null);
    llKefuView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
  }
}
