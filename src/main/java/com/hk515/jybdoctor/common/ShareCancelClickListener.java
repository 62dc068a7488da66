/*
 * Handles the cancel button of the Weibo share dialog by hiding the soft keyboard and then
 * dismissing the dialog held by ShareHelper.
 */
package com.hk515.jybdoctor.common;

import android.view.View;

import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * Share dialog cancel click listener
 */
class ShareCancelClickListener implements View.OnClickListener {

    final ShareHelper shareHelper;

    ShareCancelClickListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }


    @Override
    public void onClick(View view) {
        // The keyboard is hidden while the dialog is still showing, before dismiss removes it.
        DialogHelper.hideKeyboard(shareHelper.c, shareHelper.dialog);
        shareHelper.dialog.dismiss();
    }

}
