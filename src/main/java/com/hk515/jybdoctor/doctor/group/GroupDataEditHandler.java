/*
 * Handles UI-thread messages for GroupDataEditActivity. Code 4104 closes the loading dialog and
 * starts cropping the activity's photoFile. Code 4102 closes the dialog and, when arg1 is 1001
 * with a non-null payload, stores the payload as the new avatarUrl and shows it in the head image.
 * Any other 4102 result shows a fixed toast.
 */
package com.hk515.jybdoctor.doctor.group;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.util.ToastUtils;

class GroupDataEditHandler extends Handler {
    final GroupDataEditActivity activity;

    GroupDataEditHandler(GroupDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4104:
                HttpUtils.dismissLoading();
                // photoFile must already be set, as PickerOptionListener does when a photo is
                // taken; Uri.fromFile throws on null.
                activity.cropImage(Uri.fromFile(activity.photoFile));
                break;
            case 4102:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    // A 1001 result with a null payload leaves the avatar unchanged and shows
                    // nothing.
                    if (msg.obj != null) {
                        activity.avatarUrl = (String) msg.obj;
                        ImageLoaderHelper.displayImageDefault(activity.avatarUrl, activity.headImage, 0);
                    }
                } else {
                    ToastUtils.show("\u5934\u50cf\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                }
                break;
        }
    }
}
