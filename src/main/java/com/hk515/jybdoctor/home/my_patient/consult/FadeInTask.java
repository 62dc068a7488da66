/*
 * Runnable that HistoryMerger posts after the first history page: it shows the chat list and fades
 * its alpha from 0 to 1 over 600 ms.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.animation.ObjectAnimator;
import android.view.View;

class FadeInTask implements Runnable {
    final HistoryMerger merger;
    FadeInTask(HistoryMerger merger) {
        this.merger = merger;
    }

    @Override
    public void run() {
        merger.activity.mListView.setVisibility(View.VISIBLE);
        //初始化显示view
        ObjectAnimator.ofFloat(merger.activity.mListView, "alpha", 0, 1).setDuration(600).start();
    }
}
