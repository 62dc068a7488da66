/*
 * Handles clicks on the list page's refresh button by calling loadData with 0; clicks from views
 * with any other id are ignored.
 */
package com.hk515.jybdoctor.activitys;

import android.view.View;

import com.hk515.jybdoctor.R;

class ListRefreshClickListener implements View.OnClickListener {
    final BaseListActivity activity;

    ListRefreshClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                activity.loadData(0);
                break;
        }
    }
}
