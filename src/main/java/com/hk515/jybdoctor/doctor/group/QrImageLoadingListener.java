/*
 * Reacts to the QR image load for GroupQrCodeActivity. Completion disables clicks on the image,
 * closes the loading dialog, shows a fixed scan hint and sets qrLoaded. Failure and cancellation
 * show a fixed failure hint and clear qrLoaded. Both outcomes size the image to 200 dp square and
 * stop its animation.
 */
package com.hk515.jybdoctor.doctor.group;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.DisplayUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class QrImageLoadingListener implements ImageLoadingListener {
    final GroupQrCodeActivity activity;

    QrImageLoadingListener(GroupQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        setQrSize(DisplayUtils.dp2px(200.0F), DisplayUtils.dp2px(200.0F));
        activity.tipsText.setText("\u4e8c\u7ef4\u7801\u52a0\u8f7d\u5931\u8d25");
        activity.qrLoaded = false;
        activity.qrImage.clearAnimation();
    }

    private void setQrSize(int width, int height) {
        // The cast assumes the QR image sits in a RelativeLayout; the existing params object is
        // changed in place without setLayoutParams.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.qrImage.getLayoutParams();
        params.width = width;
        params.height = height;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Clicks are disabled only on success; after a failure the image's clickability is left as
        // it was.
        activity.qrImage.setClickable(false);
        setQrSize(DisplayUtils.dp2px(200.0F), DisplayUtils.dp2px(200.0F));
        HttpUtils.dismissLoading();
        activity.tipsText.setText("\u8bf7\u4f7f\u7528\u533b\u751f\u626b\u4e00\u626b\uff0c\u5373\u53ef\u52a0\u5165\u8be5\u7fa4");
        activity.qrLoaded = true;
        activity.qrImage.clearAnimation();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation reuses the failure path with a null FailReason, which that path never
        // reads.
        onLoadingFailed(imageUri, view, null);
    }
}
