/*
 * Starts the scanner's preview once the preview surface is created. Only surfaceCreated is
 * handled; other surface events keep the adapter's behaviour.
 */
package com.hk515.jybdoctor.common.qrscan;

import android.view.SurfaceHolder;

import com.hk515.framework.camera.SurfaceCallbackAdapter;

/**
 * 预览界面创建后开始周期对焦与取帧
 */
class ScanStartCallback extends SurfaceCallbackAdapter {
    final CaptureActivity activity;

    ScanStartCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Uses the activity's fixed preview period, so every new surface gets the same timing.
        activity.scanner.restartPreview(CaptureActivity.PREVIEW_PERIOD);
    }
}
