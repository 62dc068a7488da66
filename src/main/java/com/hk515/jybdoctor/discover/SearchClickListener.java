/*
 * Opens the search screen from the information list with a bottom-to-top entry animation,
 * forwarding the list's ACTIVITY_TYPE extra, which defaults to 0 when missing.
 */
package com.hk515.jybdoctor.discover;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.R;

class SearchClickListener implements View.OnClickListener {

    final InformationActivity activity;

    SearchClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DiscoverSearchActivity.class);
        intent.putExtra("ACTIVITY_TYPE", activity.getIntent().getIntExtra("ACTIVITY_TYPE", 0));
        activity.startActivityWithAnim(intent, R.anim.activity_in_bottom_to_top);
    }
}
