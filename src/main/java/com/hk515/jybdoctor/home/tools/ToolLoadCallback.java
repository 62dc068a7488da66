/*
 * Handles the home-info refresh result for the bp tool. Both outcomes hide the loading indicator.
 * A success passes HomeInfoManager.bpToolUrl to openBpWeb; a failure shows the request-failed
 * toast.
 */
package com.hk515.jybdoctor.home.tools;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class ToolLoadCallback implements HomeInfoManager.RefreshListener {
    final DoctorToolActivity activity;

    ToolLoadCallback(DoctorToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        HttpUtils.dismissLoading();
    
        // A refresh that succeeds but leaves bpToolUrl null or empty is routed to onFailure, so
        // the user sees the failure toast instead of an empty page.
        if (!StringUtils2.isNullOrEmpty(HomeInfoManager.bpToolUrl)) {
            activity.openBpWeb(HomeInfoManager.bpToolUrl);
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure() {
        HttpUtils.dismissLoading();
        ToastUtils.show(R.string.request_fail);
    }
}
