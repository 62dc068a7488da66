/*
 * Share button handler: builds the share data with buildShareInfo and passes it straight to
 * showShareDialog.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

class DetailShareListener implements View.OnClickListener {
    final DiscoverDetailActivity activity;

    DetailShareListener(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShareDialog(activity.buildShareInfo());
    }
}
