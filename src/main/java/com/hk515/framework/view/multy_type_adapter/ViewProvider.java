/*
 * Handles one kind of list element for MultiTypeAdapter. isForItem() decides whether the provider
 * handles an element. onCreateViewHolder() builds a holder for each new row, onBindViewHolder()
 * fills that holder every time the row is shown, and onItemClick() receives clicks from the
 * holder's clickable views. E is the element type, K is the holder type and V is the adapter type.
 */
package com.hk515.framework.view.multy_type_adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 创建{@link ViewHolder}的工厂类
 *
 * @param <E> 数据列表元素类型
 * @param <K> {@link ViewHolder}的类型
 *            <p/>
 * @see com.hk515.framework.view.multy_type_adapter.ViewHolder
 */
@SuppressWarnings("rawtypes")
public abstract class ViewProvider<E, K extends ViewHolder, V extends BaseAdapter> {

    protected abstract ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @NonNull V adapter);

    protected abstract void onBindViewHolder(int position, @NonNull K holder, @NonNull E entity, @NonNull V adapter);

    protected abstract void onItemClick(@NonNull View view, int position, @NonNull E itemObj, @NonNull V adapter);

    protected abstract boolean isForItem(E item);
}
