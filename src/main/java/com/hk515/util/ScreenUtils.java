/*
 * Answers display and device questions. Screen size and status bar height come from the resources
 * of the context stored by init. It also gives an install or device identifier, an MD5 of that
 * identifier, the CPU ABIs, and whether the build properties look like an emulator. Every method
 * that reads appContext needs init to have run first; getSupportedAbis and isEmulator read only
 * Build fields.
 */
package com.hk515.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.hk515.base.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 屏幕与设备信息
 */
public class ScreenUtils {

    private static Context appContext;

    /**
     * Must run before any other method here.
     */
    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return appContext.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /** 系统状态栏高度（像素），取不到时为 0 */
    public static int getStatusBarHeight() {
        Resources res = appContext.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimen, so the method returns 0
        // instead of asking for an invalid resource id.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** 本机安装的唯一标识，见 DeviceUtils.getUuid */
    public static String getUuid() {
        return DeviceUtils.getUuid(appContext);
    }

    /** 设备号：系统的 ANDROID_ID，取不到时用 getUuid() */
    public static String getDeviceId() {
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to the per-install UUID from DeviceUtils, so the
        // value can change after a reinstall on such devices.
        return StringUtils2.isEmpty(androidId) ? getUuid() : androidId;
    }

    /** 设备号的 MD5，32 位十六进制 */
    public static String getUniqueId() {
        // Hashes the bytes of whichever id getDeviceId chose, so a device without ANDROID_ID gets
        // the hash of its install UUID.
        return Md5Utils.md5(getDeviceId().getBytes());
    }

    /** 本机支持的 CPU 架构，优先的在前 */
    public static ArrayList<String> getSupportedAbis() {
        // SUPPORTED_ABIS exists from API 21; it is copied into a new ArrayList so callers can
        // modify the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new ArrayList<>(Arrays.asList(Build.SUPPORTED_ABIS));
        }
        // Older releases expose only the primary and secondary ABI fields, so this list always has
        // exactly two entries.
        return new ArrayList<>(Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2));
    }

    /**
     * 是否运行在模拟器上（SDK 模拟器、Genymotion 等），依据系统的构建信息判断。
     */
    public static boolean isEmulator() {
        // A single matching check is enough to return true, except that BRAND and DEVICE must both
        // start with generic. A real device whose build properties happen to match one of these
        // strings is reported as an emulator too.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.HARDWARE.contains("vbox86");
    }
}
