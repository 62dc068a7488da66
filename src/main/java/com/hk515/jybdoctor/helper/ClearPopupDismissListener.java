/*
 * Dialog dismiss listener that clears DialogHelper.checkedImage, which TextSizeClickListener needs
 * to be non-null before it acts.
 */
package com.hk515.jybdoctor.helper;

import android.content.DialogInterface;

final class ClearPopupDismissListener implements DialogInterface.OnDismissListener {
    ClearPopupDismissListener() {
    }

    public void onDismiss(DialogInterface dialog) {
        DialogHelper.checkedImage = null;
    }
}
