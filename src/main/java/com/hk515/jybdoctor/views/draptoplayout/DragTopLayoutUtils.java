package com.hk515.jybdoctor.views.draptoplayout;

import android.widget.ScrollView;

/**
 * Lets the studio pages' scroll views decide when the studio header may be dragged: only while
 * the page is scrolled to its top.
 */
public class DragTopLayoutUtils {

    public static void updateDragState(DragTopLayout dragTopLayout, ScrollView scrollView) {
        if (dragTopLayout != null && scrollView != null) {
            dragTopLayout.setTouchMode(scrollView.getScrollY() <= 0);
        }
    }

    public static void syncDragTop(DragTopLayout dragTopLayout, ScrollView scrollView) {
        updateDragState(dragTopLayout, scrollView);
    }
}
