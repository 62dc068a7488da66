/*
 * Click listener bound to one dialog and one choice index: a click hides and dismisses the dialog,
 * then reports onCancel with that index if a callback was given.
 */
package com.hk515.jybdoctor.helper;

import android.view.View;

import com.hk515.jybdoctor.views.AlertDialogBuilder;

// 弹窗点击, 回调取消
final class CancelDialogClickListener implements View.OnClickListener {
    final AlertDialogBuilder dialog;
    final DialogHelper.ChoiceCallback listener;
    final int index;

    CancelDialogClickListener(AlertDialogBuilder dialog, DialogHelper.ChoiceCallback listener, int index) {
        this.dialog = dialog;
        this.listener = listener;
        this.index = index;
    }

    public void onClick(View v) {
        // The dialog is closed before the callback runs.
        this.dialog.hide();
        this.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onCancel(this.index);
        }
    }
}
