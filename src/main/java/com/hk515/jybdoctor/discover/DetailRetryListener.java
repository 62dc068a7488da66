/*
 * Retry handler given to the failure state when the article request fails; it calls
 * showLocalContent on the handler's activity.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

class DetailRetryListener implements View.OnClickListener {
    final DiscoverDetailHandler handler;

    DetailRetryListener(DiscoverDetailHandler handler) {

        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.showLocalContent();
    }

}
