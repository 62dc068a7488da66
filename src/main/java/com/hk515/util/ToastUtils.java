/*
 * Shows short toasts from the application context, one at a time: each new text cancels the toast
 * held in the static field before showing its own. Calls made off the main thread are posted to a
 * Handler on the main looper, so when reached through show, the shared toast field is touched only
 * on the main thread. init must run first to set both the context and the handler.
 */
package com.hk515.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示工具。一次只显示一条：新提示替换正在显示的那条。可在任意线程调用，显示总在主线程。
 */
public class ToastUtils {

    private static Context appContext;
    private static Toast toast;
    private static Handler mainHandler;

    /**
     * Must run before any other method here.
     */
    protected static void init(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(final String text) {
        // An empty text shows nothing.
        if (StringUtils2.isEmpty(text) || appContext == null) {
            return;
        }
        // A thread without a looper gets null here and takes the post branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    public static void show(int resId) {
        // This overload reads appContext directly to resolve the string, so it needs init to have
        // run even though show(String) checks for that.
        show(appContext.getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    /** 取消正在显示的提示 */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            // Clearing the field lets the next call skip cancelling a toast that is already gone.
            toast = null;
        }
    }

    private static void showNow(String text) {
        // Cancelling first keeps only the newest text on screen instead of queuing toasts behind
        // each other.
        cancelToast();
        toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
