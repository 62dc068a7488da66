/*
 * Surface callback that opens the camera through the controller as soon as the surface is created;
 * other surface events keep the adapter's handling.
 */
package com.hk515.framework.camera;

import android.view.SurfaceHolder;

class SurfaceCallback extends SurfaceCallbackAdapter {
    final CameraController controller;

    SurfaceCallback(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        controller.startCamera(surfaceHolder);
    }
}
