/*
 * Acts on the banner-image source picked in a dialog: position 0 takes a photo, 1 picks from the
 * gallery, and 2 clears the banner URL and saves it; other positions do nothing.
 */
package com.hk515.jybdoctor.doctor.studio;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImagePicker;

class ImageSourceListener implements DialogHelper.ItemSelectCallback {
    final StudioMainPageActivity activity;
    ImageSourceListener(StudioMainPageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            // The file is kept on the activity so that handler case 4104 can later build a Uri
            // from it for cropping.
            activity.photoFile = ImagePicker.takePhoto(activity, AppConfig.storageDir + "/images/");
        } else if(position == 1){
            ImagePicker.pickImageForResult(activity, 4100);
        } else if (position == 2) {
            HttpUtils.showLoading(activity);
            activity.homePicUrl = "";
            activity.uploadHomePicUrl(true);
        }
    }
}
