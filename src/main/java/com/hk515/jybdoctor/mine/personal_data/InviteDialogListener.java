/*
 * Maps the invite dialog's three items to share requests. The title is the invite_info format
 * filled with the user's name and doctor number, the link is share_url, and the first code is 1.
 */
package com.hk515.jybdoctor.mine.personal_data;

import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.R;

/**
 * 邀请提示框的监听选项类
 */
class InviteDialogListener implements DialogHelper.ItemSelectCallback {

    final MyQrCodeActivity activity;

    InviteDialogListener(MyQrCodeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemSelected(int which) {
        String title = String.format(activity.getString(R.string.invite_info), activity.user.name, activity.user.doctorNumber);
        // Item index maps to the last argument: 0 gives 3, 1 gives 1, 2 gives 2. Other indexes
        // send nothing, though the title is still formatted.
        if (which == 0) {
            activity.requestShare(title, activity.getString(R.string.share_url), 1, 3);
        } else if (which == 1) {
            activity.requestShare(title, activity.getString(R.string.share_url), 1, 1);
        } else if (which == 2) {
            activity.requestShare(title, activity.getString(R.string.share_url), 1, 2);
        }
    }
}
