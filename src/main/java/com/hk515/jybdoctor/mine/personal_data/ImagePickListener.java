/*
 * Dialog item callback for the army doctor certificate fragment. Item 0 starts a camera capture
 * and keeps the returned file on the fragment, item 1 opens the image picker, and any other index
 * does nothing.
 */
package com.hk515.jybdoctor.mine.personal_data;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImagePicker;
import com.hk515.jybdoctor.config.AppConfig;

/**
 * 图片选择器的回调监听类
 */
class ImagePickListener implements DialogHelper.ItemSelectCallback {
    final ArmyDoctorCertificateFragment fragment;

    ImagePickListener(ArmyDoctorCertificateFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemSelected(int which) {
        if (which == 0) {
            // The photo target folder is images under AppConfig.storageDir; cameraFile holds the
            // value returned for this capture.
            fragment.cameraFile = ImagePicker.takePhotoFromFragment(fragment, AppConfig.storageDir + "/images/");
        } else if (which == 1) {
            ImagePicker.pickImageFromFragment(fragment);
        }
    }
}
