package com.hk515.jybdoctor.views;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Scroll listener for PinnedSectionListView. It forwards every event to the delegate listener
 * first, then decides whether a pinned shadow is needed.
 */
class PinnedSectionScrollListener implements android.widget.AbsListView.OnScrollListener {
    private final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(listView.delegateOnScrollListener != null) {
            listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(listView.delegateOnScrollListener != null) {
            listView.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        ListAdapter adapter = listView.getAdapter();
        // getChildAt(0) below needs an adapter and at least one visible row.
        if (adapter == null || visibleItemCount == 0) return; // nothing to do

        final boolean isFirstVisibleItemSection =
                PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem));

        if (isFirstVisibleItemSection) {
            final View sectionView = listView.getChildAt(0);
            // A section header that is the first child and sits exactly at the top padding already
            // looks pinned, so the shadow copy is removed.
            if (sectionView.getTop() == listView.getPaddingTop()) {// view sticks to the top, no need for pinned shadow
                listView.clearPinnedShadow();
            } else {// section doesn't stick to the top, make sure we have a pinned shadow
                listView.ensurePinnedShadow(firstVisibleItem, firstVisibleItem, visibleItemCount);
            }
        } else {
            // -1 means there is no section row at or above firstVisibleItem.
            int sectionPosition = listView.findSectionPosition(firstVisibleItem);
            if (sectionPosition > -1) {// we have section position
                listView.ensurePinnedShadow(sectionPosition, firstVisibleItem, visibleItemCount);
            } else {// there is no section for the visible items, so we don't need pinned shadow
                listView.clearPinnedShadow();
            }
        }
    }
}
