package com.hk515.jybdoctor.common.http;

import android.content.DialogInterface;
import android.widget.PopupWindow;

/**
 * Any dismissal of the popup also tears down the loading indicator.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener, DialogInterface.OnDismissListener {
    @Override
    public void onDismiss() {
        HttpUtils.dismissLoading();
    }

    // LoadingDialog is a Dialog: its dismissal is told here
    @Override
    public void onDismiss(DialogInterface dialog) {
        onDismiss();
    }
}
