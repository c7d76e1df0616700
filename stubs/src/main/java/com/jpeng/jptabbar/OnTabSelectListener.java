// Stand-in for JPTabBar's OnTabSelectListener.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);

    /** Returning true cancels the selection. */
    boolean onInterruptSelect(int index);
}
