/*
 * Callback that receives whether a camera autofocus attempt succeeded.
 */
package com.hk515.framework.camera;

/**
 * 用于监听对焦的变更
 */
public interface FocusCallback {
    void onFocusChanged(boolean success);
}
