/*
 * Turns a click on the view it is attached to into a call to the web activity's onBackPressed,
 * matching the system back key.
 */
package com.hk515.jybdoctor.activitys;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final H5WebViewAcitivty activity;
    BackPressClickListener(H5WebViewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
