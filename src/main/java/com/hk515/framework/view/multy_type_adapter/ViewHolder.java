/*
 * Wraps an item view and the views whose clicks MultiTypeAdapter routes to the provider's
 * onItemClick().
 */
package com.hk515.framework.view.multy_type_adapter;

import android.view.View;

/**
 * 被{@link ViewProvider}使用，设置与获取itemView
 *
 * @see ViewProvider
 */
public class ViewHolder {
    private View itemView;
    private View[] clickableViews;//会被setClick的views
    public boolean locked = false;//当有点击事件View时，是此View的引用不希望被改变

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public void setClickableViews(View[] clickableViews) {
        // locked is set by the adapter as soon as onCreateViewHolder() returns, so calls made
        // after that point throw.
        if (locked) {
            throw new RuntimeException("请在ViewProvider中的onCreateViewHolder()方法返回之前设置clickableViews");
        }
        this.clickableViews = clickableViews;
    }

    public View[] getClickableViews() {
        return clickableViews;
    }
}
