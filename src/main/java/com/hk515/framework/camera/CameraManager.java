/*
 * Owns one android.hardware.Camera. open takes the default camera, picks a preview size, uses auto
 * focus where supported, rotates the display 90 degrees for portrait and starts the preview on the
 * holder. Focus callbacks and one-shot frames then use that camera, stopPreview halts it and close
 * releases it. previewSize holds the size the camera actually accepted.
 */
package com.hk515.framework.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相机管理：打开后置摄像头、选择预览尺寸、竖屏预览，以及对焦与取帧
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private final Context context;
    private Camera camera;
    private AutoFocusManager autoFocusManager;
    /**
     * 相机的预览尺寸（横向，x 为宽，y 为高），打开相机后才有值
     */
    public Point previewSize;

    public CameraManager(Context context) {
        this.context = context;
    }

    public boolean isOpened() {
        return camera != null;
    }

    /**
     * 打开相机并在 holder 上开始竖屏预览
     */
    public void open(SurfaceHolder holder) throws IOException {
        // Camera.open() opens the first back-facing camera and returns null when there is none.
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("No back-facing camera");
        }
        try {
            Camera.Parameters parameters = opened.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            opened.setParameters(parameters);
            // The size is read back after setParameters, because the recorded value is the one the
            // driver actually applied.
            Camera.Size actual = opened.getParameters().getPreviewSize();
            previewSize = new Point(actual.width, actual.height);
            // The rotation affects only the on-screen preview, so frame data and previewSize stay
            // in the camera's landscape orientation.
            opened.setDisplayOrientation(90);
            opened.setPreviewDisplay(holder);
            opened.startPreview();
        } catch (IOException | RuntimeException e) {
            // The camera is released before rethrowing so it is not left locked. The field stays
            // null, so isOpened reports false.
            opened.release();
            throw e;
        }
        // The field is set only after the preview has started, so isOpened is true only for a
        // fully started camera.
        camera = opened;
    }

    /**
     * 屏幕像素数以内最大的预览尺寸；都比屏幕大时取最小的
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Sorting a copy leaves the camera's own list untouched.
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        //noinspection unchecked
        Collections.sort(sorted, new SizeComparator(this));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The pixel counts are computed as long values so large dimensions cannot overflow an int.
        long screenArea = (long) dm.widthPixels * dm.heightPixels;
        Camera.Size chosen = sorted.get(0);
        // The loop keeps the last size, in SizeComparator order, whose pixel count does not exceed
        // the screen's; if none fits, the first sorted size stays. Example: a 1080x1920 screen has
        // 2,073,600 pixels, so 1920x1080 fits (equal counts pass) and 2560x1440 does not.
        for (Camera.Size size : sorted) {
            if ((long) size.width * size.height <= screenArea) {
                chosen = size;
            }
        }
        return chosen;
    }

    /**
     * 对焦结果交给 callback；周期对焦由 {@link AutoFocusManager#startPeriodicFocus(int)} 开始
     */
    public void setFocusCallback(FocusCallback callback) {
        if (camera != null) {
            // Only takes effect after open. Each call replaces the manager, and before open
            // getAutoFocusManager stays null.
            autoFocusManager = new AutoFocusManager(camera, callback);
        }
    }

    public AutoFocusManager getAutoFocusManager() {
        return autoFocusManager;
    }

    /**
     * 取下一帧预览交给 callback
     */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null && callback != null) {
            // The callback fires for one frame only, so it must be set again for each frame
            // wanted.
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public void stopPreview() {
        if (autoFocusManager != null) {
            autoFocusManager.stop();
        }
        if (camera != null) {
            // A pending one-shot callback is cleared so no frame is delivered after the preview
            // stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // The focus manager belonged to the released camera, so it is dropped as well; a new one
        // needs open and setFocusCallback again.
        autoFocusManager = null;
    }
}
