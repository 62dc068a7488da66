/*
 * Holds app-wide settings. The environment value decides the debug, trace, mock and verbose
 * switches in a static block, which also reads a custom test URL from preferences.
 */
package com.hk515.jybdoctor.config;

import android.os.Environment;

import com.hk515.framework.history.InputHistory;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;

public class AppConfig {
    /**
     * 运行环境，决定调试开关及接口地址
     */
    public static int environment = 2;
    /**
     * Storage and cache both point to the same folder on external storage.
     */
    public static String storageDir = Environment.getExternalStorageDirectory() + "/DoctorApp/";
    public static String cacheDir = Environment.getExternalStorageDirectory() + "/DoctorApp/";
    public static String testUrl;
    /**
     * 是否启用调试信息
     */
    public static boolean debugEnabled = false;
    public static boolean traceEnabled = false;
    public static boolean mockEnabled = false;
    public static boolean verboseEnabled = false;

    static {
        // Environment 0 turns every switch on, 1 turns all but debug on, and 2 or any other value
        // turns them all off.
        switch (environment) {
            case 0:
                debugEnabled = true;
                traceEnabled = true;
                mockEnabled = true;
                verboseEnabled = true;
                break;
            case 1:
                debugEnabled = false;
                traceEnabled = true;
                mockEnabled = true;
                verboseEnabled = true;
                break;
            case 2:
            // Any value other than 0 or 1 falls through to the production setting.
            default:
                debugEnabled = false;
                traceEnabled = false;
                mockEnabled = false;
                verboseEnabled = false;
        }

        testUrl = "";
        // A stored custom test URL replaces the empty default; a missing or empty preference keeps
        // testUrl as "".
        String tempTestUrl = PreferencesUtils.getDefaultString("SHARE_PRE_KEY_CUSTOM_TEST_URL", "");
        if (!StringUtils2.isEmpty(tempTestUrl)) {
            testUrl = tempTestUrl;
        }
    }

    /**
     * Lists InputHistory, the model that BaseSearchActivity reads search history from.
     */
    public static Class[] modelClasses = new Class[]{
            InputHistory.class,
    };
}
