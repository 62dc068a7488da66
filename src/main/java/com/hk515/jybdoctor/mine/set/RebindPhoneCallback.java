/*
 * Receives the password dialog's input for the rebind screen. After the local checks pass and no
 * check is already pending, it marks requesting, shows loading and asks the server to validate
 * under code 4097, the handler's password case. Cancelling the dialog closes the screen.
 */
package com.hk515.jybdoctor.mine.set;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;

class RebindPhoneCallback implements DialogHelper.InputCallback {

    private final RebindMobilePhoneActivity activity;

    RebindPhoneCallback(RebindMobilePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (activity.validatePassword(result.toString()) && !activity.requesting) {
            activity.requesting = true;
            HttpUtils.showLoading(activity);
            PasswordApi.validatePassword(activity, activity.handler,
                    4097, result.toString());
        }
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
