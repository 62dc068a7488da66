package com.hk515.jybdoctor.doctor.friends;

import android.view.ViewTreeObserver;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * Watches the doctor's certification while the send screen is open (it may change on the
 * certification screen started from here): once it is under review (status 2) no request may be
 * sent, so a notice is shown whose buttons close the screen. Runs once.
 */
class AuthStatusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SendValidateMessageActivity activity;

    AuthStatusLayoutListener(SendValidateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.isFinishing() || !UserSession.getInstance().isLogin()) {
            return;
        }
        if (UserSession.getInstance().getUser().doctorStatus == 2) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            DialogHelper.showSingleDialog(activity, 0, activity.getString(R.string.auditing), activity.choiceCallback);
        }
    }
}
