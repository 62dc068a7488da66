/*
 * Handles the reply to PerfectDataActivity's profile submission, sent as what 45. It first
 * re-enables the update button and hides the loading dialog. On result 1001 it branches on the
 * activity's functionCode: 102 stays on the page, 101 and 103 refresh the session from the
 * returned JSON and move on, and any other code shows a toast. A failed reply shows the message
 * object's text.
 */
package com.hk515.jybdoctor.init.register;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.MainActivity;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.mine.personal_data.DoctorAuthenticateActivity;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

class PerfectDataHandler extends Handler {

    final PerfectDataActivity activity;

    PerfectDataHandler(PerfectDataActivity perfectDataActivity) {
        this.activity = perfectDataActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 45://完善个人信息
                this.activity.updateButton.setClickable(true);
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    switch (this.activity.functionCode) {
                        case 102:
                            // Returns without finishing, so after a successful submit with code
                            // 102 the profile page stays open.
                            return;
                        case 101:
                        case 103:
                            if (msg.obj != null)
                                UserSession.getInstance().login((JSONObject) msg.obj);
                            int doctorStatus = UserSession.getInstance().getUser().doctorStatus;
                            // Doctor status 2 or 3 goes to the main screen; any other status opens
                            // authentication with a flag marking that it came from registration.
                            if (doctorStatus == 2 || doctorStatus == 3)
                            {
                                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                            } else
                            {
                                Intent intent1 = new Intent(this.activity, DoctorAuthenticateActivity.class);
                                intent1.putExtra("EXTRA_BOOLEAN_FROM_REGISTER", true);
                                this.activity.startActivity(intent1);
                            }
                            // The profile page is finished on both branches, so going back does
                            // not return to it.
                            this.activity.finish();
                            break;
                        default:
                            ToastUtils.show("请传入Funtion Code");
                    }
                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                break;
        }
    }
}
