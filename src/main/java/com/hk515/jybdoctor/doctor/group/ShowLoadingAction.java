package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;

class ShowLoadingAction implements rx.b.a_2 {
    final GroupBlackListActivity activity;
    ShowLoadingAction(GroupBlackListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a() {
        // Shows the loading indicator on the blacklist screen.
        HttpUtils.showLoading(activity);
    }
}
