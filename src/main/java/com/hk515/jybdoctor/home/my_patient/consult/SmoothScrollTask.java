/*
 * HistoryMerger posts this with a 200 ms delay after inserting an older page, so the smooth scroll
 * starts after the new selection is laid out.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import com.hk515.util.DisplayUtils;

class SmoothScrollTask implements Runnable {
    final HistoryMerger merger;
    SmoothScrollTask(HistoryMerger merger) {
        this.merger = merger;
    }

    @Override
    public void run() {
        //列表向上平滑滚动30dp
        merger.activity.mListView.smoothScrollBy(-DisplayUtils.dp2px(30), 1000);
    }
}
