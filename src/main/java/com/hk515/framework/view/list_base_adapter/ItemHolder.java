/*
 * Holds one list element together with the View that shows it. Either constructor builds the view,
 * through createDefaultView() or createView(activity), and stores this holder as the view's tag so
 * the holder can be fetched back from the view. setItem() stores the element and calls bindView().
 * When the holder was built with an Activity, setItem() then calls onAttachActivity().
 */
package com.hk515.framework.view.list_base_adapter;

import android.app.Activity;
import android.view.View;

/**
 * 数据和View的持有者
 */
public abstract class ItemHolder<T> {

    private T item;
    private int position;
    private View view;
    Activity activity;

    public ItemHolder() {
        view = createDefaultView();
        view.setTag(this);
    }

    public ItemHolder(Activity activity) {
        view = createView(activity);
        view.setTag(this);
        this.activity = activity;
    }

    public void setItem(T item) {
        this.item = item;
        bindView();
        // This runs on every setItem() call, not just once, so onAttachActivity() repeats each
        // time a new element is set.
        if (activity != null) {
            onAttachActivity(activity);
        }
    }

    public T getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getView() {
        return view;
    }

    /**
     * 绑定View，在这里添加控件监听器
     */
    public abstract void bindView();

    /**
     * 解析View
     */
    public abstract View createDefaultView();

    /**
     * 解析View,({@link com.hk515.framework.view.list_base_adapter.ItemHolder(Activity)}专用)
     */
    public View createView(Activity activity) {
        return null;
    }

    /**
     * 当某个{@link ItemHolder}被关联到某个{@link android.app.Activity}的时候将会被调用({@link com.hk515.framework.view.list_base_adapter.ItemHolder(Activity)}专用)
     */
    public void onAttachActivity(Activity activity) {
    }
}
