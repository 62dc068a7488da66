/*
 * Applies the reminder choice when the dialog's confirm button is pressed. It stores remindIndex
 * into visitInfo and shows extraTag as the label.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.DialogInterface;

class RemindConfirmListener implements DialogInterface.OnClickListener {
    final RemindTimeClickListener parent;

    RemindConfirmListener(RemindTimeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A remindIndex of -1 falls back to index 5 and its matching label, so -1 is never stored
        // as the reminder type.
        if (parent.activity.remindIndex == -1) {
            parent.activity.remindIndex = 5;
            parent.activity.extraTag = "提前2小时";
        }
        parent.activity.visitInfo.setRemindType(parent.activity.remindIndex);
        parent.activity.remindMessageText.setText(parent.activity.extraTag);
    }
}
