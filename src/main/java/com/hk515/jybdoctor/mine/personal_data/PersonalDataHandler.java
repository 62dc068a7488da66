/*
 * Handles the user-info load result for PersonalDataActivity. For message 4103 it dismisses the
 * loading dialog. On an arg1 of 1001 it then refreshes the displayed info, enables the top bar's
 * right button and hides the load state. Any other arg1 shows the failure state instead.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;

class PersonalDataHandler extends Handler
{
    final PersonalDataActivity activity;

    PersonalDataHandler(PersonalDataActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 4103:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001)
                {
                    activity.refreshUserInfo();
                    activity.topBar.setRightEnabled(true);
                    HttpUtils.hideLoadState(activity);
                } else
                {
                    HttpUtils.showFailureState(activity, activity);
                }
                break;
        }
    }
}
