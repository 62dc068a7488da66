/*
 * Abstract BaseAdapter over a List<T> whose subclasses create a row ItemHolder through getHolder.
 * getView creates a holder for a new row or reuses the one stored in the recycled view's tag, then
 * sets position and item on it and returns its view. A null list is replaced by an empty one, and
 * setData swaps the list and refreshes.
 */
package com.hk515.framework.view.list_base_adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，每一行由一个{@link ItemHolder}创建并绑定；行View的tag保存其ItemHolder以便复用。
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Activity activity;

    public ListBaseAdapter(List<T> list) {
        // The list is not copied, so later changes to the caller's list need notifyDataSetChanged
        // before the view sees them.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public ListBaseAdapter(Activity activity, List<T> list) {
        this(list);
        this.activity = activity;
    }

    public void setData(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items move.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder<T> holder;
        if (convertView == null) {
            // 构造时传入了Activity的适配器使用getHolder(Activity)
            holder = activity != null ? getHolder(activity) : getHolder();
        } else {
            // The recycled view's tag must be its ItemHolder, or this cast fails.
            holder = (ItemHolder<T>) convertView.getTag();
        }
        // 位置先于数据设置，bindView中可读取getPosition()
        holder.setPosition(position);
        holder.setItem(getItem(position));
        return holder.getView();
    }

    /**
     * 创建一行的ItemHolder
     */
    public abstract ItemHolder getHolder();

    /**
     * 创建一行的ItemHolder，使用{@link ItemHolder#ItemHolder(Activity)}的子类覆写此方法
     */
    public ItemHolder getHolder(Activity activity) {
        // By default the activity is ignored, so subclasses whose holders need it must override
        // this method.
        return getHolder();
    }
}
