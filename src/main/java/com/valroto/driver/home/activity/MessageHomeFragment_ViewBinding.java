/*
 * Connects a MessageHomeFragment to its layout. Four title and text views are found by id into the
 * fragment's fields. The ll_kefu and ll_message rows get click listeners that call toKeFu and
 * toMessage. The rows are kept in this binding's own fields only so unbind can remove their
 * listeners before it drops every reference. unbind may run only once.
 */
package com.valroto.driver.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valroto.driver.R;
import com.valroto.driver.titlebar.widget.CommonTitleBar;

public class MessageHomeFragment_ViewBinding implements Unbinder {
  private MessageHomeFragment target;

  /**
   * Kept here, not on the fragment, so unbind can detach the listener set on this row.
   */
  private View llKefuView;

  private View llMessageView;

  public MessageHomeFragment_ViewBinding(final MessageHomeFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.tv_message_content = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tv_message_content'", TextView.class);
    target.tv_message_time = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tv_message_time'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'toKeFu'");
    llKefuView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap does not call toKeFu
    // twice.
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
    MessageHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_message_content = null;
    target.tv_message_time = null;
    target.tv_notice = null;

    // The listeners are removed before the references are dropped because each anonymous listener
    // captures the fragment as target.
    llKefuView.setOnClickListener(null);
    llKefuView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
  }
}
