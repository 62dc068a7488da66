/*
 * Focus callback that, only on a successful focus, passes the controller's current preview
 * callback to its CameraManager; failed results are ignored.
 */
package com.hk515.framework.camera;

class PreviewStarter implements FocusCallback {
    final CameraController controller;

    PreviewStarter(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void onFocusChanged(boolean success) {
        if (success) {
            controller.cameraManager.setPreviewCallback(controller.previewCallback);
        }
    }
}
