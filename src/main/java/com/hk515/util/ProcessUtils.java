/*
 * Finds the current process name by scanning the running app processes for this pid, and treats
 * the process whose name equals the package name as the main one.
 */
package com.hk515.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

/**
 * 进程工具
 */

public class ProcessUtils {

    private static Context appContext;

    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isMainProcess() {
        return appContext.getPackageName().equals(getCurrentProcessName());
    }

    /**
     * Blocks the calling thread until its own pid appears in the running list, retrying every 100
     * ms; an interrupt during the sleep is printed and the loop carries on.
     */
    public static final String getCurrentProcessName() {

        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // 找不到当前进程时每隔100毫秒重试
        while (true) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    processName = process.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

}
