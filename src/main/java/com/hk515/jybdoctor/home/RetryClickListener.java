/*
 * Retry handler for the payment-history failure view. It clears records, shows the loading state
 * and starts loadRecords on the activity held by HistoryHandler.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class RetryClickListener implements View.OnClickListener {
    final HistoryHandler handler;

    RetryClickListener(HistoryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.records.clear();
        HttpUtils.showLoadingState(handler.activity);
        handler.activity.loadRecords();
    }
}
