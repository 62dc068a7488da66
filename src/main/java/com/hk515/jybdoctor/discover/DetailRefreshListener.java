/*
 * Retry handler for the detail page: hides the current load-state view, then calls requestContent
 * to fetch the article again.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class DetailRefreshListener implements View.OnClickListener {
    final DiscoverDetailActivity activity;

    DetailRefreshListener(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HttpUtils.hideLoadState(activity);
        activity.requestContent();
    }
}
