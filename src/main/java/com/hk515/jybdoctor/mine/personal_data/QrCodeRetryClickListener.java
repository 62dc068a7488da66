/*
 * Retry click handler for a failed QR code load. If no retry is in progress, it sets the shared
 * loading flag and asks the activity to load the QR code again for the same user.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.view.View;

/**
 * 二维码加载失败，用户点击后触发重新加载的监听类
 */
class QrCodeRetryClickListener implements View.OnClickListener {

    final QrCodeImageListener listener;

    QrCodeRetryClickListener(QrCodeImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!listener.loading) {
            listener.loading = true;
            listener.activity.showQrCode(listener.user);
        }
    }
}
