/*
 * Turns any dismissal of the dialog from DialogHelper.showCheckableDialog into
 * ChoiceCallback.onCancel with the stored dialog tag; a null callback makes it do nothing.
 */
package com.hk515.jybdoctor.helper;

import android.content.DialogInterface;

final class DismissCallbackAdapter implements DialogInterface.OnDismissListener {
    final DialogHelper.ChoiceCallback callback;
    final int position;

    DismissCallbackAdapter(DialogHelper.ChoiceCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onCancel(position);
        }
    }
}
