// Stand-in for JPTabBar's BadgeDismissListener.
package com.jpeng.jptabbar;

public interface BadgeDismissListener {
    void onDismiss(int index);
}
