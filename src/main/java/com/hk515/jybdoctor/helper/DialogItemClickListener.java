/*
 * Handles a tap on one row of the list dialog from DialogHelper.showItemListDialog: it dismisses
 * the dialog first, then passes the row's zero-based index to onItemSelected when a callback was
 * given.
 */
package com.hk515.jybdoctor.helper;

import android.app.Dialog;
import android.view.View;

final class DialogItemClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogHelper.ItemSelectCallback callback;
    final int position;

    DialogItemClickListener(Dialog dialog, DialogHelper.ItemSelectCallback callback, int position) {
        this.dialog = dialog;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (callback != null) {
            callback.onItemSelected(position);
        }
    }
}
