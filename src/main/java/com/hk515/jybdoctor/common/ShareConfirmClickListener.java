/*
 * Handles the share button of the Weibo dialog by refusing over-long text or by sending the
 * composed text to Sina Weibo.
 */
package com.hk515.jybdoctor.common;

import android.view.View;

import com.hk515.util.ToastUtils;

/**
 * Share confirm click listener
 */
class ShareConfirmClickListener implements View.OnClickListener{

    final ShareHelper shareHelper;

    ShareConfirmClickListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onClick(View v) {
        // remain is recomputed by updateRemainingCount on each edit; a negative value means the
        // prefix, text and link exceed maxLength.
        if (shareHelper.remain < 0) {
            ToastUtils.show("超过最大分享字数");
            return;
        }
        // toShareText already holds the prefix, the trimmed text and the share link.
        shareHelper.shareInfo.setContent(shareHelper.toShareText);
        shareHelper.shareToSinaWeibo();
        shareHelper.dialog.dismiss();
    }

}
