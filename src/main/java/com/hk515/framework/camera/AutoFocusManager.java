/*
 * Drives periodic camera work on the main-thread handler. When the focus mode read at construction
 * is auto or macro, it repeats autofocus requests through AutoFocusTask; otherwise it repeatedly
 * installs a one-shot preview callback through PreviewTask. Both tasks read period after each run
 * and repost themselves only while it is above zero, so setting it to zero ends either chain.
 * Focus results arrive in onAutoFocus and are passed to the FocusCallback given at construction.
 */
package com.hk515.framework.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 相机对焦管理
 */

public class AutoFocusManager implements Camera.AutoFocusCallback {
    /**
     * Shared with both tasks; a value of zero tells a running task not to post its next run.
     */
    final AtomicInteger period = new AtomicInteger(0);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoFocusTask = new AutoFocusTask(this);
    private final Runnable previewTask = new PreviewTask(this);
    private final FocusCallback callback;
    /**
     * Chosen once from the focus mode read in the constructor, so a later mode change is not seen.
     */
    private final boolean continuous;
    Camera.PreviewCallback previewCallback;
    final Camera camera;
    /**
     * Set before each camera autofocus and cleared in onAutoFocus, so a new request is dropped
     * while one is still running.
     */
    private boolean focusing;

    public AutoFocusManager(Camera camera, FocusCallback callback) {
        this.camera = camera;
        this.callback = callback;
        String currentFocusMode = camera.getParameters().getFocusMode();
        continuous = Camera.Parameters.FOCUS_MODE_AUTO.equals(currentFocusMode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(currentFocusMode);
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        this.previewCallback = callback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        focusing = false;
        callback.onFocusChanged(success);
    }

    public void startPeriodicFocus(int periodMillis) {
        // For example, 50 throws, while 100 is accepted.
        if (periodMillis < 100) {
            throw new IllegalArgumentException("Auto Focus period time must more than 100ms !");
        }
        // 支持auto/macro时周期对焦，否则周期抓取预览帧
        if (continuous) {
            // Removing the pending task first keeps a second call from starting a parallel chain;
            // only the chain of the chosen branch is touched.
            handler.removeCallbacks(autoFocusTask);
            this.period.set(periodMillis);
            handler.post(autoFocusTask);
        } else {
            handler.removeCallbacks(previewTask);
            this.period.set(periodMillis);
            handler.post(previewTask);
        }
    }

    public void requestAutoFocus() {
        // With a 100 ms period and a focus that takes 300 ms, the ticks in between find focusing
        // set and are skipped.
        if (!focusing) {
            focusing = true;
            camera.autoFocus(this);
        }
    }

    final void schedulePreviewDelayed(int delay) {
        handler.postDelayed(previewTask, delay);
    }

    final void scheduleAutoFocusDelayed(int delay) {
        handler.postDelayed(autoFocusTask, delay);
    }

    public void cancelAutoFocus() {
        // Period is zeroed first, so a task that is already running does not repost itself after
        // the removal.
        period.set(0);
        handler.removeCallbacks(autoFocusTask);
    }

    public void stop() {
        cancelAutoFocus();
        period.set(0);
        handler.removeCallbacks(previewTask);
    }
}
