/*
 * Handler for the validation detail screen, reacting to messages 1021 and 1022. Each case
 * dismisses the loading view. When arg1 is 1001 it shows a toast, lowers
 * HomeInfoManager.doctorCount and finishes the screen with RESULT_OK. Case 1021 additionally
 * accepts the friend request locally and opens the sender's doctor page. Any other arg1 shows
 * msg.obj as text in a dialog.
 */
package com.hk515.jybdoctor.doctor.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.mine.doctor_page.DoctorPageActivity;
import com.hk515.util.ToastUtils;

class ValidateDetailHandler extends Handler {
    final DoctorValidateDetailActivity activity;

    ValidateDetailHandler(DoctorValidateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1021:
                HttpUtils.dismissLoading();
                // Any arg1 other than 1001 falls to the dialog branch, which calls
                // msg.obj.toString(), so obj must be non-null there.
                if (msg.arg1 == 1001) {
                    //成功
                    ToastUtils.show("操作成功");
                    // The guard keeps the shared counter from going below zero when it is already
                    // 0.
                    if (HomeInfoManager.doctorCount > 0)
                        HomeInfoManager.doctorCount--;

                    DoctorValidateDetailActivity.acceptFriendRequest(activity.validateInfo);
                    // The result is set before finish so that the calling screen receives
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();


                    // The new screen is started after finish; finish does not end this method, so
                    // the intent still goes out with the sender's user id as EXTRA_DATA.
                    Intent intent = new Intent(activity, DoctorPageActivity.class);
                    intent.putExtra("EXTRA_DATA", activity.validateInfo.getValidataUserId());
                    activity.startActivity(intent);
                } else{
                    DialogHelper.showSingleDialog(activity, 0, msg.obj.toString(), null);
                }
                break;
            case 1022:
                HttpUtils.dismissLoading();

                // Same flow as case 1021, but it neither updates the local friend data nor opens a
                // new screen.
                if (msg.arg1 == 1001) {
                    //成功
                    ToastUtils.show("操作成功");
                    if (HomeInfoManager.doctorCount > 0)
                        HomeInfoManager.doctorCount--;

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else{
                    DialogHelper.showSingleDialog(activity, 0, msg.obj.toString(), null);
                }
                break;
        }
    }

}
