/*
 * Finds the tab bar, page container and content layout in a JPTabMainActivity's views and stores
 * them in its fields. unbind sets those fields back to null.
 */
package com.valroto.driver;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jpeng.jptabbar.JPTabBar;

public class JPTabMainActivity_ViewBinding implements Unbinder {
  private JPTabMainActivity target;

  public JPTabMainActivity_ViewBinding(JPTabMainActivity target) {
    // Searches from the window's decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public JPTabMainActivity_ViewBinding(JPTabMainActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is of another type. The quoted field name goes
    // into that message.
    target.mTabBar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'mTabBar'", JPTabBar.class);
    target.layoutPager = Utils.findRequiredViewAsType(source, R.id.layout_pager, "field 'layoutPager'", FrameLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JPTabMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabBar = null;
    target.layoutPager = null;
    target.rlContent = null;
  }
}
