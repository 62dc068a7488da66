/*
 * Handles the confirm button of the dialog built by DialogHelper.showTwoButtonDialog: it clears
 * the builder's dismiss listener, dismisses the dialog, then passes the stored position to
 * ChoiceCallback.onConfirm when a callback exists.
 */
package com.hk515.jybdoctor.helper;

import android.view.View;

import com.hk515.jybdoctor.views.AlertDialogBuilder;

final class ConfirmClickListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    final DialogHelper.ChoiceCallback callback;
    final int position;

    ConfirmClickListener(AlertDialogBuilder builder, DialogHelper.ChoiceCallback callback, int position) {
        this.builder = builder;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        builder.clearOnDismissListener();
        builder.dismiss();

        if (callback != null) {
            callback.onConfirm(position);
        }
    }
}
