/*
 * Click handler that opens the activity's authentication prompt through showAuthDialog, whichever
 * view was tapped.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

class DetailActionListener implements View.OnClickListener {
    final DiscoverDetailActivity activity;

    DetailActionListener(DiscoverDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAuthDialog();
    }
}
