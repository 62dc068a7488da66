/*
 * Reloads today's registrations when the user retries from the failure view.
 */
package com.hk515.jybdoctor.home;

import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;

class TodayRegistrationRetryListener implements View.OnClickListener {

    final TodayRegistrationHandler owner;

    TodayRegistrationRetryListener(TodayRegistrationHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Clearing first keeps the new results from being appended to stale rows.
        owner.activity.items.clear();
        HttpUtils.showLoadingState(owner.activity);
        owner.activity.requestRegistrations();
    }
}
