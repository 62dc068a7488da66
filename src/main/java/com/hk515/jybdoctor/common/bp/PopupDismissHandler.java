/*
 * Any message delivered to this handler dismisses the owning popup, whatever its what field or
 * contents.
 */
package com.hk515.jybdoctor.common.bp;

import android.os.Handler;
import android.os.Message;

class PopupDismissHandler extends Handler {
    final SubscribePopup popup;

    PopupDismissHandler(SubscribePopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        popup.dismissPopup();
    }

}
