package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Plain stand-in for the ShareSDK sharing library (not served): how a Platform reports the end of
 * an action to the app.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
