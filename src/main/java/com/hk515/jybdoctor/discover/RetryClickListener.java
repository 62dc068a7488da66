/*
 * Retry action for the information failure screen: it resets to page 1 and reloads through the
 * activity's loadCachedData.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final InformationHandler handler;

    RetryClickListener(InformationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.page = 1;
        handler.activity.loadCachedData();
    }
}
