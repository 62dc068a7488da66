package com.hk515.jybdoctor.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Hands a long press on a list row to the fragment with the row's item; header rows are skipped.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final BaseListFragment fragment;

    ItemLongClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        return index >= 0 && index < fragment.getItems().size()
                && fragment.onItemLongClick(parent, view, fragment.getItems().get(index));
    }
}
