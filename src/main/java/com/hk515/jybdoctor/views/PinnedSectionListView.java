/*
 * Draws a separately built copy of the current section row over the top of the list. An internal
 * scroll listener, installed through super in both constructors, drives the pinned state, while a
 * listener set from outside is only stored in delegateOnScrollListener. findSectionPosition picks
 * the section for the first visible row, ensurePinnedShadow builds the copy and works out how far
 * the next section pushes it, and dispatchDraw paints it over the rows. Setting an adapter
 * registers a data observer and drops the copy.
 */
package com.hk515.jybdoctor.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows (the view types the adapter calls pinned) stay at the top while
 * their items scroll under them; the next section pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapter that tells which view types are section rows.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    OnScrollListener delegateOnScrollListener;
    private final DataSetObserver dataSetObserver = new PinnedSectionDataObserver(this);
    private ListAdapter observedAdapter;
    /**
     * Copy of the current section row, drawn over the list; null when nothing is pinned.
     */
    private View pinnedView;
    private int pinnedPosition = -1;
    /**
     * Zero or negative: how far the next section pushes the pinned row up.
     */
    private int pinnedOffset;

    public PinnedSectionListView(Context context) {
        super(context);
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Keeps the internal listener installed by the constructors in place; the caller's
        // listener is only recorded here.
        delegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // The old copy was built from the previous adapter's data, so it is dropped before the new
        // adapter is shown.
        clearPinnedShadow();
        super.setAdapter(adapter);
    }

    static boolean isItemViewTypePinned(ListAdapter adapter, int viewType) {
        // ListView wraps the adapter in a HeaderViewListAdapter when it has headers or footers, so
        // the inner adapter is the one asked about pinned types.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    /**
     * The nearest section row at or above position, or -1.
     */
    int findSectionPosition(int position) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || position >= adapter.getCount()) {
            return -1;
        }
        // Walks upward from position; with sections at 0 and 5, position 7 gives 5 and position 4
        // gives 0.
        for (int p = position; p >= 0; p--) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(p))) {
                return p;
            }
        }
        return -1;
    }

    void ensurePinnedShadow(int sectionPosition, int firstVisibleItem, int visibleItemCount) {
        if (pinnedView == null || pinnedPosition != sectionPosition) {
            View view = getAdapter().getView(sectionPosition, null, this);
            // Measures the copy at the list's inner width and lets it take whatever height it
            // needs, since the ListView never lays it out itself.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = sectionPosition;
        }
        pinnedOffset = 0;
        ListAdapter adapter = getAdapter();
        int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
        // Looks for the next section among the visible rows below the first. The child index is p
        // - firstVisibleItem because child 0 is the first visible row. With top padding 0, a 40 px
        // pinned row and the next section's top at 25, pinnedOffset becomes -15, lifting the copy
        // 15 px.
        for (int p = firstVisibleItem + 1; p < last; p++) {
            if (isItemViewTypePinned(adapter, adapter.getItemViewType(p))) {
                View next = getChildAt(p - firstVisibleItem);
                int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
                if (next != null && next.getTop() < pinnedBottom) {
                    pinnedOffset = next.getTop() - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }

    void clearPinnedShadow() {
        if (pinnedView != null) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
        }
    }

    /**
     * Builds the pinned row again for the rows now on screen.
     */
    void recreatePinnedShadow() {
        clearPinnedShadow();
        ListAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 0 && getChildCount() > 0) {
            int first = getFirstVisiblePosition();
            int section = findSectionPosition(first);
            if (section > -1) {
                ensurePinnedShadow(section, first, getLastVisiblePosition() - first + 1);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only a layout that changed the list's bounds while something is pinned posts the update
        // task, so it runs after this layout pass finishes.
        if (changed && pinnedView != null) {
            post(new PinnedSectionUpdateTask(this));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            // Drawn after the rows so it covers them, shifted by the padding and the push-up
            // offset, and clipped to its own size.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
