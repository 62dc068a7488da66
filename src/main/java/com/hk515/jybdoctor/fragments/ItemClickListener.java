package com.hk515.jybdoctor.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Hands a tap on a list row to the fragment with the row's item; header rows are skipped.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final BaseListFragment fragment;

    ItemClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index >= 0 && index < fragment.getItems().size()) {
            fragment.onItemClick(view, index, fragment.getItems().get(index));
        }
    }
}
