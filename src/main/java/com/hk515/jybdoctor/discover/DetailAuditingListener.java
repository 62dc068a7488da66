/*
 * Click handler that shows a single-button dialog with the auditing string and no callback;
 * DetailPermissionHandler shows the same dialog for doctor status 2.
 */
package com.hk515.jybdoctor.discover;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.helper.DialogHelper;

class DetailAuditingListener implements View.OnClickListener {
    final DiscoverDetailActivity activity;

    DetailAuditingListener(DiscoverDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showSingleDialog(activity, 0,
                activity.getResources().getString(R.string.auditing), null);
    }
}
