package com.hk515.jybdoctor.common.http;

import android.widget.PopupWindow;

/**
 * Any dismissal of the popup also tears down the loading indicator.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        HttpUtils.dismissLoading();
    }
}
