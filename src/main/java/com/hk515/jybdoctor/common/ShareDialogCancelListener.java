/*
 * Handles the dialog being cancelled, for example by the back key, the same way as the cancel
 * button: hide the keyboard, then dismiss.
 */
package com.hk515.jybdoctor.common;

import android.content.DialogInterface;

import com.hk515.jybdoctor.helper.DialogHelper;

/**
 * Set share on cancel listener
 */
 class ShareDialogCancelListener implements DialogInterface.OnCancelListener {

    final ShareHelper shareHelper;

     ShareDialogCancelListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogHelper.hideKeyboard(shareHelper.c, shareHelper.dialog);
        shareHelper.dialog.dismiss();
    }

}
