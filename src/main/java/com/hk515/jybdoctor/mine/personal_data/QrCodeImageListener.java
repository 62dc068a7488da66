/*
 * Image loading listener for the QR code on MyQrCodeActivity. It shows loading while the image
 * loads, and on completion shows the scan hint and marks qrLoaded. On failure or cancel it
 * installs a retry click handler on the QR view and shows a tap-to-reload hint. The loading flag
 * is shared with QrCodeRetryClickListener so that overlapping retries are blocked.
 */
package com.hk515.jybdoctor.mine.personal_data;

import android.graphics.Bitmap;
import android.view.View;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.LogUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 二维码加载的监听回调
 */
class QrCodeImageListener implements ImageLoadingListener {
    final MyQrCodeActivity activity;
    final User user;
    /**
     * Starts false; it is set to true only by the retry listener and cleared when a load fails or
     * completes.
     */
    boolean loading;

    QrCodeImageListener(MyQrCodeActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        LogUtils.info("onLoadingStarted");
        HttpUtils.showLoading(activity);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        LogUtils.info("onLoadingFailed");
        HttpUtils.dismissLoading();
        loading = false;
        // A new retry listener is attached on each failure, replacing any earlier one on the view.
        activity.qrCodeView.setOnClickListener(new QrCodeRetryClickListener(this));
        activity.tipsView.setText("二维码加载失败，点击图片重新加载");
        activity.qrLoaded = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        LogUtils.info("onLoadingComplete");
        // Clicks are turned off once the image has loaded, so a retry listener set by an earlier
        // failure no longer fires.
        activity.qrCodeView.setClickable(false);
        HttpUtils.dismissLoading();
        activity.tipsView.setText("扫一扫二维码图案、立即找到我。");
        activity.qrLoaded = true;
        loading = false;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        LogUtils.info("onLoadingComplete");
        // A cancelled load is handled exactly like a failure; failReason is null, which
        // onLoadingFailed does not read.
        onLoadingFailed(imageUri, view, null);
    }
}
