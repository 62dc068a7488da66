/*
 * Click listener tied to one dialog and one choice index: it hides and then dismisses the dialog
 * and, when a callback exists, reports onConfirm with that index.
 */
package com.hk515.jybdoctor.helper;

import android.view.View;

import com.hk515.jybdoctor.views.AlertDialogBuilder;

// 弹窗点击, 回调确认
final class ConfirmDialogClickListener implements View.OnClickListener {
    final AlertDialogBuilder dialog;
    final DialogHelper.ChoiceCallback listener;
    final int index;

    ConfirmDialogClickListener(AlertDialogBuilder dialog, DialogHelper.ChoiceCallback listener,
                               int index) {
        this.dialog = dialog;
        this.listener = listener;
        this.index = index;
    }

    public void onClick(View v) {
        this.dialog.hide();
        this.dialog.dismiss();
        // With a null callback the click only closes the dialog.
        if (this.listener != null) {
            this.listener.onConfirm(this.index);
        }
    }
}
