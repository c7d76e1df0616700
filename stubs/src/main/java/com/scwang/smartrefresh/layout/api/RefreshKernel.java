// Stand-in for SmartRefreshLayout 1.x's RefreshKernel: the layout's handle given to its header (no members used).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
