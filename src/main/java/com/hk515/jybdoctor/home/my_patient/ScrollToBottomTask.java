/*
 * Runnable posted by DiagnosisRecordsCallback after a first load: it selects the last message in
 * the list, then hides the activity's load state.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.http.HttpUtils;

/**
 * 滚动到最后一项，取消 loading
 */
class ScrollToBottomTask implements Runnable {
    final DiagnosisRecordsCallback callback;

    ScrollToBottomTask(DiagnosisRecordsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.listView.setSelection(callback.activity.messages.size() - 1);
        HttpUtils.hideLoadState(callback.activity);
    }
}
