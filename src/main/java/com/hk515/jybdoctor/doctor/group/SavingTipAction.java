/*
 * Shows the HttpUtils loading dialog with a fixed message for the group save; SaveSuccessAction
 * and SaveErrorAction are the steps that close it.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;

import rx.functions.Action0;

class SavingTipAction implements Action0 {
    final GroupDataEditActivity activity;

    SavingTipAction(GroupDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call() {
        HttpUtils.showLoading(activity, "\u6b63\u5728\u4fdd\u5b58\uff0c\u8bf7\u7a0d\u5019");
    }
}
