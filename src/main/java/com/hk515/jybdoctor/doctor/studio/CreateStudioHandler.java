/*
 * Main-thread handler for the create-studio screen that dispatches by what: name completion (188),
 * member list load (1011), banner upload result (4102) and camera photo ready (4104). Each case
 * writes its result straight into the activity's fields and views.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.ToastUtils;

import java.util.List;

class CreateStudioHandler extends Handler {
    final CreateStudioActivity activity;

    CreateStudioHandler(CreateStudioActivity createStudioActivity) {
        activity = createStudioActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 188:
                // INVISIBLE hides the hint but keeps its layout space.
                activity.nameHint.setVisibility(View.INVISIBLE);
                // The suffix is appended to the stored name, which is then shown in the edit field
                // with the cursor hidden.
                activity.roomNameInput = activity.roomNameInput + "工作室";
                activity.nameEdit.setText(activity.roomNameInput);
                activity.nameEdit.setCursorVisible(false);
                break;
            case 1011:
                HttpUtils.hideLoadState(activity);
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        activity.studio.members = (List) msg.obj;
                        // The first entry of the loaded list is dropped before it becomes the
                        // studio's members; a one-item reply leaves the list empty.
                        activity.studio.members.remove(0);
                    }
                } else {
                    String failureReason = "获取工作室成员失败";
                    if (msg.obj != null) {
                        failureReason = msg.obj.toString();
                    }
                    ToastUtils.show(failureReason);
                }
                // fillStudio runs after success and failure alike, so the form is filled even when
                // members failed to load.
                activity.fillStudio(activity.studio);
                break;
            case 4102:
                // bannerChanged is cleared before the result is checked, so a failed upload clears
                // it too.
                activity.bannerChanged = false;
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        activity.homePicUrl = (String) msg.obj;
                        ImageLoaderHelper.displayImage2(activity.homePicUrl, activity.homeImage, R.drawable.icon_studio_default_banner);
                    }
                    activity.sendImgView.setVisibility(View.GONE);
                    activity.updateImgView.setVisibility(View.VISIBLE);
                    // If a submit was waiting on the upload, the flag is reset and the create
                    // button clicked again so submission resumes with the new homePicUrl.
                    if (activity.submitting) {
                        activity.submitting = false;
                        activity.createButton.performClick();
                        return;
                    }
                    return;
                }
                ToastUtils.show("头像上传失败，请稍后再试");
                break;
            case 4104:
                HttpUtils.dismissLoading();
                // The photo taken into photoFile is passed on for cropping.
                activity.cropPhoto(Uri.fromFile(activity.photoFile));
            default:
        }
    }
}
