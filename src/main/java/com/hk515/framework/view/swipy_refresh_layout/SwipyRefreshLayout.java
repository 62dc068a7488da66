/*
 * Wraps the swipy refresh layout so callers use this package's direction enum, which is mapped to
 * and from the library's constant of the same name. NULL has no library counterpart, so
 * setDirection turns it into disabling the layout. disabledByNullDirection remembers that, so a
 * later real direction can undo it. Several public aliases only forward to applyDefaultStyle or
 * startRefreshing.
 */
package com.hk515.framework.view.swipy_refresh_layout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 上下拉刷新控件：swipy 库的 SwipyRefreshLayout，方向与监听器使用本包的
 * {@link SwipyRefreshLayoutDirection}（多一个 NULL），并带默认样式与开始刷新的方法。
 */
public class SwipyRefreshLayout extends com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /**
     * True only while the layout is disabled because of a NULL direction; setEnabled calls made
     * elsewhere do not touch it.
     */
    private boolean disabledByNullDirection;

    public SwipyRefreshLayout(Context context) {
        super(context);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection direction) {
                // The conversion is by name, so it works for every library direction whose name
                // also exists in this enum.
                listener.onRefresh(SwipyRefreshLayoutDirection.valueOf(direction.name()));
            }
        });
    }

    /**
     * NULL 关闭刷新，其余方向交给库。
     */
    public void setDirection(SwipyRefreshLayoutDirection direction) {
        // The return before the library call matters: valueOf would find no library constant named
        // NULL and throw IllegalArgumentException.
        if (direction == SwipyRefreshLayoutDirection.NULL) {
            disabledByNullDirection = true;
            setEnabled(false);
            return;
        }
        // Only what NULL turned off is turned on again; a caller's own setEnabled(false) stays.
        if (disabledByNullDirection) {
            disabledByNullDirection = false;
            setEnabled(true);
        }
        super.setDirection(com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection.valueOf(direction.name()));
    }

    /**
     * 默认样式：进度圈的配色
     */
    public void applyDefaultStyle() {
        setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    public void init() {
        applyDefaultStyle();
    }

    public void d() {
        applyDefaultStyle();
    }

    public void setup() {
        applyDefaultStyle();
    }

    public void setupDefaults() {
        applyDefaultStyle();
    }

    public void initDefaults() {
        applyDefaultStyle();
    }

    public void initStyle() {
        applyDefaultStyle();
    }

    /**
     * 默认样式，只从顶部下拉刷新
     */
    public void setupDirection() {
        applyDefaultStyle();
        // Goes through setDirection, so a layout disabled by an earlier NULL direction becomes
        // enabled again.
        setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    /**
     * 应用默认样式并显示刷新进度（不回调监听器）
     */
    public void startRefreshing() {
        applyDefaultStyle();
        setRefreshing(true);
    }

    public void beginRefreshing() {
        startRefreshing();
    }

    public void setRefreshing() {
        startRefreshing();
    }
}
