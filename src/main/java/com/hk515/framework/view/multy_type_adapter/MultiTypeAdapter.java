/*
 * A BaseAdapter that matches each data element to the first registered ViewProvider whose
 * isForItem() accepts it, and uses that provider's list index as the view type. The provider
 * creates and binds a ViewHolder for the element. The holder is stored as the item view's tag so
 * that recycled rows reuse it. Clickable views carry the provider, position and element in tags,
 * so onClick() can send each click back to the provider that made the row.
 */
package com.hk515.framework.view.multy_type_adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.library.resources.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的多类型适配器，在这里{@link com.hk515.framework.view.multy_type_adapter.ViewHolder}会被缓存处理
 *
 * @see com.hk515.framework.view.multy_type_adapter.ViewProvider
 * @see com.hk515.framework.view.multy_type_adapter.ViewHolder
 */
public class MultiTypeAdapter extends BaseAdapter implements View.OnClickListener {
    public Activity activity;
    public List data;
    public List<ViewProvider> viewProviderList;
    public SparseArray<ViewProvider> viewProviderMap;

    public MultiTypeAdapter(@NonNull Activity activity, @NonNull List data) {
        viewProviderList = new ArrayList<>();
        viewProviderMap = new SparseArray<>();
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * View types are indices into viewProviderList, so getItemViewType() returns values from 0 to
     * size-1.
     */
    @Override
    public int getViewTypeCount() {
        return viewProviderList.size();
    }

    /**
     * 添加一个新的view type
     */
    public void addViewType(@NonNull ViewProvider viewProvider) {
        // Registration order matters: a provider only gets the elements that no earlier provider
        // accepts.
        viewProviderList.add(viewProvider);
    }

    /**
     * 防止子类忘记对使用更多的ViewHolder设置click事件
     */
    private void setHolderViewClick(@NonNull ViewHolder holder, @NonNull ViewProvider viewProvider) {
        if (holder.getClickableViews() != null) {
            for (View cView : holder.getClickableViews()) {
                cView.setTag(R.id.multi_type_adapter_tag_provider, viewProvider);
                cView.setOnClickListener(this);
            }
        }
        holder.locked = true;
    }

    /**
     * 设置clickableView的id与tag
     */
    private void setClickableViewTag(@NonNull ViewHolder holder, int position, Object item) {
        if (holder.getClickableViews() != null) {
            for (View cView : holder.getClickableViews()) {
                cView.setTag(R.id.multi_type_adapter_tag_pos, position);
                cView.setTag(R.id.multi_type_adapter_tag_item, item);
            }
        }
    }

    /**
     * 返回每一个item对应的view type
     */
    @Override
    public int getItemViewType(int position) {
        if (viewProviderList == null || viewProviderList.size() == 0) {
            return super.getItemViewType(position);
        }
        Object item = data.get(position);
        // Providers are searched in registration order. For example, with providers [A, B] that
        // both accept an element, type 0 (A) is returned. The match is also recorded in
        // viewProviderMap so getView() can find the provider from the type.
        for (int i = 0; i < viewProviderList.size(); i++) {
            ViewProvider viewProvider = viewProviderList.get(i);
            if (viewProvider.isForItem(item)) {
                viewProviderMap.put(i, viewProvider);
                return i;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewProvider viewProvider = viewProviderMap.get(viewType);
        //取出bindView时使用的数据
        Object item = getItem(position);
        ViewHolder holder;
        // A null convertView means there is no recycled row. Otherwise the holder is read back
        // from the item view's tag set below.
        if (convertView == null) {
            holder = viewProvider.onCreateViewHolder(LayoutInflater.from(activity), parent, this);
            setHolderViewClick(holder, viewProvider);
            holder.getItemView().setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }
        viewProvider.onBindViewHolder(position, holder, item, this);
        //给每个clickableViews设置id与Tag
        setClickableViewTag(holder, position, item);
        return holder.getItemView();
    }

    @Override
    public void onClick(View v) {
        //noinspection unchecked
        ViewProvider viewProvider = (ViewProvider) v.getTag(R.id.multi_type_adapter_tag_provider);
        // The cast unboxes the Integer position stored by setClickableViewTag().
        int position = (int) v.getTag(R.id.multi_type_adapter_tag_pos);
        Object itemObj = v.getTag(R.id.multi_type_adapter_tag_item);
        //noinspection unchecked
        viewProvider.onItemClick(v, position, itemObj, this);
    }
}
