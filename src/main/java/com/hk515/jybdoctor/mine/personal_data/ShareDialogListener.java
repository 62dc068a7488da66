/*
 * Maps the share dialog's three items to share requests. The title is the share_info format filled
 * with the user's name and doctor number, the link is share_url, and the first code is 2.
 */
package com.hk515.jybdoctor.mine.personal_data;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.R;

/**
 * 分享提示框的选项监听类
 */
class ShareDialogListener implements DialogHelper.ItemSelectCallback {

    final MyQrCodeActivity activity;

    ShareDialogListener(MyQrCodeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemSelected(int which) {
        String title = String.format(activity.getString(R.string.share_info), activity.user.name, activity.user.doctorNumber);
        // Item index maps to the last argument: 0 gives 3, 1 gives 1, 2 gives 2. Other indexes
        // send nothing, though the title is still formatted.
        if (which == 0) {
            activity.requestShare(title, activity.getString(R.string.share_url), 2, 3);
        } else if (which == 1) {
            activity.requestShare(title, activity.getString(R.string.share_url), 2, 1);
        } else if (which == 2) {
            activity.requestShare(title, activity.getString(R.string.share_url), 2, 2);
        }
    }
}
