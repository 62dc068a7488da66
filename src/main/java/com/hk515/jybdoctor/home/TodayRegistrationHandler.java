/*
 * Applies registration list results to today's registrations screen, and after every message
 * updates the empty view and stops the refresh spinner.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PlusMarkInfo;

import java.util.List;

class TodayRegistrationHandler extends Handler {

    final TodayRegistrationActivity activity;

    TodayRegistrationHandler(TodayRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        HttpUtils.hideLoadState(activity);
        switch (message.what) {
            case 1001:
                if (message.obj != null) {
                    // During a pull-to-refresh the old rows are cleared before the new ones are
                    // added, so they are replaced and not appended twice.
                    if (activity.refreshing) {
                        activity.items.clear();
                        activity.refreshing = false;
                    }
                    // The payload is cast to a list without a check, so message 1001 must carry a
                    // List of PlusMarkInfo.
                    activity.items.addAll((List<PlusMarkInfo>) message.obj);
                }
                // The adapter is built and attached on the first result; later results only notify
                // it.
                if (activity.adapter == null) {
                    activity.adapter = activity.new PlusMarkAdapter(activity.items);
                    activity.listView.setAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 1002:
                // The failure view's retry button is handled by TodayRegistrationRetryListener,
                // which reloads the list.
                HttpUtils.showFailureState(activity, new TodayRegistrationRetryListener(this));
                break;
            default:
                break;
        }
        // This runs for every message, so an empty list shows the no-booking view even after a
        // failure.
        if (activity.items.size() == 0) {
            activity.noBookingView.setVisibility(View.VISIBLE);
        } else {
            activity.noBookingView.setVisibility(View.GONE);
        }
        // The spinner is stopped on every code, including ones the switch ignores.
        activity.refreshLayout.setRefreshing(false);
    }
}
