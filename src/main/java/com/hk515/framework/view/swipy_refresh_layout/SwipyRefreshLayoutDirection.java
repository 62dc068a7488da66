package com.hk515.framework.view.swipy_refresh_layout;

/**
 * 刷新方向。TOP、BOTTOM、BOTH 对应 swipy 库的同名方向；NULL 表示不刷新（调用方据此关闭下拉）。
 */
public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM,
    BOTH,
    NULL
}
