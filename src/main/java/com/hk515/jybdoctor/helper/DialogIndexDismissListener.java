/*
 * Dismiss listener that reports onCancel with its fixed index whenever the dialog is dismissed, by
 * whatever path, as long as a callback was supplied.
 */
package com.hk515.jybdoctor.helper;

import android.content.DialogInterface;

// 弹窗 dismiss 监听, 回调取消
final class DialogIndexDismissListener implements DialogInterface.OnDismissListener {
    final DialogHelper.ChoiceCallback listener;
    final int index;

    DialogIndexDismissListener(DialogHelper.ChoiceCallback listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    public void onDismiss(DialogInterface dialog) {
        if (this.listener != null) {
            this.listener.onCancel(this.index);
        }
    }
}
