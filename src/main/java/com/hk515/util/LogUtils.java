/*
 * Gates Android Log calls behind a static flag that starts false, so nothing is logged until
 * setEnabled(true) is called. The shorter overloads fill in default tags and messages before
 * passing on.
 */
package com.hk515.util;

import android.util.Log;

/**
 * 日志工具
 */

public class LogUtils {

    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void info(String msg) {
        // Appending "" turns a null message into the text "null".
        logInfo("see", msg + "");
    }

    public static void logInfo(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg + "");
        }
    }

    public static void error(String msg) {
        logError("error", msg + "");
    }

    public static void logError(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg + "");
        }
    }

    public static void logException(String tag, String msg, Throwable tr) {
        // A null throwable is never logged, and an empty message is replaced with "error".
        if (isEnabled() && tr != null) {
            Log.e(tag, StringUtils2.isEmpty(msg) ? "error" : msg, tr);
        }
    }

    public static void logException(String tag, Throwable tr) {
        logException(tag, "", tr);
    }

    public static void logException(Throwable tr) {
        logException("error", "", tr);
    }

    public static void printException(Throwable tr) {
        logException(tr);
    }

}
