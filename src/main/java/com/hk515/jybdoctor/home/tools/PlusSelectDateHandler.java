/*
 * Handles the reply to the add-appointment request from the time-selection screen and dismisses
 * the loading indicator on every message. On success it attaches the returned PlusMarkInfo to
 * skipIntent, which SubmitPlusAppointmentListener built earlier, and then either returns that
 * intent as the activity result or starts the patient chat with it. On failure it shows the
 * returned text in a dialog.
 */
package com.hk515.jybdoctor.home.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.helper.DialogHelper;

//<editor-fold desc="Callback classes">
class PlusSelectDateHandler extends Handler {
    final PlusSelectDateActivity activity;

    PlusSelectDateHandler(PlusSelectDateActivity activity) {
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        HttpUtils.dismissLoading();
        switch (msg.what) {
            // appointment sent
            case 1001:
                if (null != msg.obj) {
                    PlusMarkInfo markInfo = (PlusMarkInfo) msg.obj;
                    // skipIntent is reset to null at the start of each submit click, so a success
                    // with no intent built leaves the screen open.
                    if (activity.skipIntent != null) {
                        activity.skipIntent.putExtra("EXTRA_ADD_NUMBER", markInfo);
                        // Defaults to false here, so when the caller did not set the extra, the
                        // chat page is started instead of a result being returned;
                        // SubmitPlusAppointmentListener defaults the same extra to true.
                        boolean passChatPartner = activity.getIntent().getBooleanExtra(PlusSelectDateActivity.extraSkipChat, false);
                        if (passChatPartner) {
                            // Return result for started activity
                            activity.setResult(Activity.RESULT_OK, activity.skipIntent);
                            activity.finish();
                        } else {
                            // Enter the patient's chat page
                            activity.startActivity(activity.skipIntent);
                            activity.finish();
                        }
                    }
                }
                break;
            // sending failed, show the error message
            case 1002:
                // A null payload leaves nothing to show beyond the dismissed loading.
                if (null != msg.obj) {
                    String failMsg = (String) msg.obj;
                    DialogHelper.showSingleDialog(activity,
                            0,
                            failMsg,
                            null);
                }
                break;
        }
    }
}
//</editor-fold>
