// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: how a header moves while pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
