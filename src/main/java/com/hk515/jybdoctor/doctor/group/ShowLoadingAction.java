/*
 * Rx Action0 that shows the loading dialog on the blacklist screen each time the stream invokes
 * it.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import rx.functions.Action0;

class ShowLoadingAction implements Action0 {
    final GroupBlackListActivity activity;
    ShowLoadingAction(GroupBlackListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void call() {
        HttpUtils.showLoading(activity);
    }
}
