/*
 * One tick of the preview-frame chain: it installs the manager's preview callback as a one-shot
 * callback on the camera, then reposts itself after the current period while that period is above
 * zero.
 */
package com.hk515.framework.camera;

import android.hardware.Camera;

class PreviewTask implements Runnable {
    final AutoFocusManager manager;

    PreviewTask(AutoFocusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // With no preview callback set, nothing is installed and no repost happens, so
            // setPreviewCallback must come before startPeriodicFocus or the chain ends at its
            // first run.
            if (manager.previewCallback != null && manager.camera != null) {
                Camera camera = manager.camera;
                Camera.PreviewCallback callback = manager.previewCallback;
                camera.setOneShotPreviewCallback(callback);
                int delay = manager.period.get();
                if (delay > 0) {
                    manager.schedulePreviewDelayed(delay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
