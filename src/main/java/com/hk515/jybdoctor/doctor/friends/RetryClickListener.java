/*
 * Click listener for the failure state's retry; it reruns loadData on the activity behind the
 * given HotRecommendHandler.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final HotRecommendHandler handler;

    RetryClickListener(HotRecommendHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.loadData();
    }
}
