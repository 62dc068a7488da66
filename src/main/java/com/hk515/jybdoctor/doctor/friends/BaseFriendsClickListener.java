/*
 * Routes taps by view id; any other id is ignored.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.view.View;

import com.hk515.jybdoctor.R;

/**
 * Handles the clear-search icon and the retry button of the failure state.
 */
class BaseFriendsClickListener implements View.OnClickListener {
    final BaseFriendsActivity activity;

    BaseFriendsClickListener(BaseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_delete:
                // Empties the search box, which the search uses to restore the full list.
                activity.searchInput.setText("");
                break;
            case R.id.btn_refresh:
                // Passes 0, unlike the layout-triggered refresh, which calls loadData(1).
                activity.loadData(0);
                break;
        }
    }
}
