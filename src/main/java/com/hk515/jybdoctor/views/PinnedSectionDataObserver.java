/*
 * Adapter observer that rebuilds the list's pinned section shadow whenever the data set reports
 * either a change or an invalidation.
 */
package com.hk515.jybdoctor.views;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
    private final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        listView.recreatePinnedShadow();
    }

    @Override
    public void onInvalidated() {
        listView.recreatePinnedShadow();
    }
}
