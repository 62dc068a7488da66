/*
 * Turns the choice in the change-avatar dialog into a capture request: index 0 starts the camera,
 * index 1 opens the album with request code 4100.
 */
package com.hk515.jybdoctor.mine.personal_data;

import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImagePicker;

/**
 * 头像从拍照/相册选取的监听事件
 */
class AvatarSourceListener implements DialogHelper.ItemSelectCallback {
    final PersonalDataEditActivity activity;

    AvatarSourceListener(PersonalDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            // The file is kept on the activity because its camera result branch later reads
            // cameraFile to find the photo.
            activity.cameraFile = ImagePicker.takePhoto(activity, AppConfig.storageDir + "/images/");
        } else if (position == 1) {
            ImagePicker.pickImageForResult(activity, 4100);
        }
    }
}
