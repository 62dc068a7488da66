/*
 * Handles the reply to saving a studio introduction, which arrives with what 2001, dismissing the
 * loading indicator first.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ActivityUtils;
import com.hk515.util.ToastUtils;

class IntroduceSaveHandler extends Handler {
    final UpdateStudioIntroduceActivity activity;

    IntroduceSaveHandler(UpdateStudioIntroduceActivity updateStudioIntroduceActivity) {
        activity = updateStudioIntroduceActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2001:
                HttpUtils.dismissLoading();
                // On success the text now in the editor is returned under
                // EXTRA_KEY_STUDIO_INTRODUCTION with result -1, which is RESULT_OK, and the screen
                // closes; on failure a toast shows and it stays open.
                if (msg.arg1 == 1001) {
                    String intro = activity.introEdit.getEditContent();
                    ActivityUtils.setResultWithExtra(activity, -1, "EXTRA_KEY_STUDIO_INTRODUCTION", intro);
                    activity.finish();
                    return;
                }
                ToastUtils.show("操作失败了");
            default:
        }
    }
}
