/*
 * Selects the last row so the newest message is in view after the first history page loads.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

class ScrollToBottomTask implements Runnable {
    final HistoryMerger merger;
    ScrollToBottomTask(HistoryMerger merger) {
        this.merger = merger;
    }

    @Override
    public void run() {
        merger.activity.mListView.setSelection(merger.activity.mListView.getCount() - 1);
    }
}
