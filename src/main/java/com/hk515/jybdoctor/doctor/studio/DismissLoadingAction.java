/*
 * Rx Action0 whose call shows the loading indicator on the create-studio activity through
 * HttpUtils.showLoading.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;

import rx.functions.Action0;

class DismissLoadingAction implements Action0 {
    final CreateStudioActivity activity;

    DismissLoadingAction(CreateStudioActivity createStudioActivity) {
        activity = createStudioActivity;
    }

    @Override
    public void call() {
        HttpUtils.showLoading(activity);
    }
}
