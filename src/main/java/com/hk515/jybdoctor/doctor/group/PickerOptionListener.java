/*
 * Handles the avatar source dialog. Index 0 takes a photo into an images folder under
 * AppConfig.storageDir and keeps the returned file on the activity. Index 1 starts image picking
 * with request code 4100. Other indexes do nothing.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImagePicker;

class PickerOptionListener implements DialogHelper.ItemSelectCallback {
    final GroupDataEditActivity activity;

    PickerOptionListener(GroupDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        if (index == 0) {
            // GroupDataEditHandler later reads photoFile to start cropping.
            activity.photoFile = ImagePicker.takePhoto(activity, AppConfig.storageDir + "/images/");
        } else if (index == 1) {
            ImagePicker.pickImageForResult(activity, 4100);
        }
    }
}
