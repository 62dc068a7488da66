/*
 * Implements all three SurfaceHolder.Callback methods as empty bodies, so a subclass overrides
 * only the surface events it cares about.
 */
package com.hk515.framework.camera;

import android.view.SurfaceHolder;

/**
 * SurfaceHolder.Callback 的空实现，子类只覆写需要的回调
 */
public abstract class SurfaceCallbackAdapter implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
