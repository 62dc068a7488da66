/*
 * Forwards popup dismissal to the wrapped listener, if any, and then clears the shared
 * DialogHelper.popupWindow reference.
 */
package com.hk515.jybdoctor.helper;

import android.widget.PopupWindow;

final class ChainedPopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupWindow.OnDismissListener listener;

    ChainedPopupDismissListener(PopupWindow.OnDismissListener listener) {
        this.listener = listener;
    }

    public void onDismiss() {
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        DialogHelper.popupWindow = null;
    }
}
