/*
 * Click handler for one choice row, holding that row's fixed position.
 */
package com.hk515.jybdoctor.helper;

import android.view.View;

import com.hk515.jybdoctor.views.AlertDialogBuilder;

final class ItemChoiceClickListener implements View.OnClickListener {
    final AlertDialogBuilder dialog;
    final DialogHelper.ChoiceCallback callback;
    final int position;

    ItemChoiceClickListener(AlertDialogBuilder dialog, DialogHelper.ChoiceCallback callback, int position) {
        this.dialog = dialog;
        this.callback = callback;
        this.position = position;
    }

    /**
     * The dialog is hidden and dismissed before onConfirm runs, so the callback always runs with
     * the dialog already closed. A null callback just closes it.
     */
    public void onClick(View v) {
        dialog.hide();
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm(position);
        }
    }
}
