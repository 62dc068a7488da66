/*
 * Handles the label-save reply for the label editor, sent as what 1001 by LabelSaveClickListener
 * through StudioRequests.modifyStudioInfo; it dismisses loading, then closes on success or shows
 * the error.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class LabelCompileHandler extends Handler {
    final Studio_LableCompileActivity activity;

    LabelCompileHandler(Studio_LableCompileActivity labelCompileActivity) {
        activity = labelCompileActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                HttpUtils.dismissLoading();
                // On success the edited labels go back to the caller with RESULT_OK under
                // STUDIO_LABLE_CEDE, and the screen closes.
                if (msg.arg1 == 1001) {
                    Intent intent = new Intent(activity, StudioMainPageActivity.class);
                    intent.putStringArrayListExtra("STUDIO_LABLE_CEDE", activity.lableGroup.getLables());
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    return;
                }
                // On failure msg.obj must be non-null, since its text becomes the toast.
                ToastUtils.show(msg.obj.toString());
            default:
        }
    }
}
