/*
 * Handles the choice in the studio banner image dialog: 0 takes a photo, 1 picks from the gallery,
 * 2 resets to the default banner; other positions do nothing.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;
import com.hk515.jybdoctor.helper.ImagePicker;

class StudioImageSourceListener implements DialogHelper.ItemSelectCallback {
    final CreateStudioActivity activity;

    StudioImageSourceListener(CreateStudioActivity createStudioActivity) {
        activity = createStudioActivity;
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            DataReportManager.getInstance().reportAction("yk2701B2");
            // The photo file is kept on the activity so CreateStudioHandler can crop it when what
            // 4104 arrives.
            activity.photoFile = ImagePicker.takePhoto(activity, AppConfig.storageDir + "/images/");
        } else if (position == 1) {
            DataReportManager.getInstance().reportAction("yk2701B3");
            // The picked image comes back to the activity under request code 4100.
            ImagePicker.pickImageForResult(activity, 4100);
        } else if (position == 2) {
            activity.sendImgView.setVisibility(View.GONE);
            activity.updateImgView.setVisibility(View.VISIBLE);
            // Clearing homePicUrl also removes the banner from what is submitted; the view gets
            // the default banner drawable.
            activity.homePicUrl = "";
            ImageLoaderHelper.displayImage2(activity.homePicUrl, activity.homeImage, R.drawable.icon_studio_default_banner);
        }
    }
}
