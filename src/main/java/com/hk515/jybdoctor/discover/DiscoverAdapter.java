/*
 * Feeds DiscoverInfo items to the framework list adapter. The activity-aware getHolder creates one
 * DiscoverItemBinder per row holder, and the list is handed to the base class as given.
 */
package com.hk515.jybdoctor.discover;

import android.app.Activity;

import com.hk515.framework.view.list_base_adapter.ItemHolder;
import com.hk515.framework.view.list_base_adapter.ListBaseAdapter;
import com.hk515.jybdoctor.entity.DiscoverInfo;

import java.util.List;

public class DiscoverAdapter extends ListBaseAdapter<DiscoverInfo> {
    public DiscoverAdapter(Activity activity, List data) {
        super(activity, data);
    }

    @Override
    public ItemHolder<DiscoverInfo> getHolder(Activity activity) {
        return new DiscoverItemBinder(activity);
    }

    @Override
    public ItemHolder<DiscoverInfo> getHolder() {
        return null;
    }
}
