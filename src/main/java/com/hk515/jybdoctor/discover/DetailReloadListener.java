/*
 * Footer click handler that asks for the next batch of comments and updates the footer with
 * (false, true); DiscoverDetailHandler sets the footer again when the comments arrive.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

class DetailReloadListener implements View.OnClickListener {
    final DiscoverDetailActivity activity;

    DetailReloadListener(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadComments();
        activity.updateFooter(false, true);
    }
}
