/*
 * Ties a SurfaceView to a CameraManager. Once registered, the surface callback opens the camera
 * when the surface is created. After a successful open, PreviewStarter is installed as the focus
 * callback, so the stored preview callback is handed over on a successful focus. release undoes
 * the registration and stops and closes the camera.
 */
package com.hk515.framework.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

/**
 * 摄像头控制器，拍摄照片模块的基础类
 */

public class CameraController {
    private final SurfaceCallbackAdapter holderCallback = new SurfaceCallback(this);
    private final FocusCallback focusCallback = new PreviewStarter(this);
    final CameraManager cameraManager;
    public final SurfaceView surfaceView;
    /**
     * Read by PreviewStarter when a focus succeeds, so it must be set before then to take effect.
     */
    Camera.PreviewCallback previewCallback;

    public CameraController(SurfaceView view) {
        cameraManager = new CameraManager(view.getContext().getApplicationContext());
        surfaceView = view;
    }

    public void registerSurfaceCallback() {
        surfaceView.getHolder().addCallback(holderCallback);
    }

    public void release() {
        surfaceView.getHolder().removeCallback(holderCallback);
        cameraManager.stopPreview();
        cameraManager.close();
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void startCamera(SurfaceHolder holder) {
        // Skips the open when the camera is already open, so a repeated surface creation does not
        // reopen it.
        if (!cameraManager.isOpened()) {
            try {
                cameraManager.open(holder);
            } catch (Exception e) {
                LogUtils.logException("CAMERAS", e);
                ToastUtils.show("调用相机出错，请检查权限是否开启");
                // Returns before setFocusCallback, so the focus callback is installed only after a
                // successful open.
                return;
            }
            cameraManager.setFocusCallback(focusCallback);
        }
    }
}
