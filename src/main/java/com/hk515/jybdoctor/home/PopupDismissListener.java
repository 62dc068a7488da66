/*
 * Clears the fragment's isAdvertShown flag when the floating window that MainHandler shows for
 * message 702 closes.
 */
package com.hk515.jybdoctor.home;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MainHandler handler;

    PopupDismissListener(MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        handler.fragment.isAdvertShown = false;
    }
}
