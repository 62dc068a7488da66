/*
 * Checks whether the app's package holds a permission, given either as an enum constant or as a
 * raw name, and probes camera 0 by opening and releasing it. Permission checks use the application
 * context stored by init, so init must run first.
 */
package com.hk515.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class PermissionUtils {

    public enum PermissionType {
        READ_CONTACTS("android.permission.READ_CONTACTS"),
        CAMERA("android.permission.CAMERA"),
        INTERNET("android.permission.INTERNET"),
        READ_PHONE_STATE("android.permission.READ_PHONE_STATE"),
        WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
        READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
        MOUNT_UNMOUNT_FILESYSTEMS("android.permission.MOUNT_UNMOUNT_FILESYSTEMS"),
        ACCESS_NETWORK_STATE("android.permission.ACCESS_NETWORK_STATE"),
        ACCESS_WIFI_STATE("android.permission.ACCESS_WIFI_STATE"),
        RECORD_AUDIO("android.permission.RECORD_AUDIO");

        PermissionType(String value) {
            this.value = value;
        }

        private String value = "";

        public String getValue() {
            return value;
        }
    }

    private static Context appContext;

    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean hasPermission(PermissionType permissionType) {
        return hasPermission(permissionType.getValue());
    }

    public static boolean hasPermission(String permission) {
        // Only PERMISSION_GRANTED gives true; any other result, including for an unknown
        // permission name, gives false.
        return PackageManager.PERMISSION_GRANTED == appContext.getPackageManager().checkPermission(permission, appContext.getPackageName());
    }

    public static boolean isCameraAvailable() {
        boolean result = true;
        Camera cam = null;

        try {
            // Opening camera 0 fails when no camera exists, another app holds it or access is
            // denied; any such exception gives false.
            cam = Camera.open(0);
        }
        catch (Exception e) {
            result = false;
            LogUtils.logException(e);
        }
        finally {
            if (cam != null) {
                // Releasing right after the probe leaves the camera free for real use.
                cam.release();
            }
        }

        return result;
    }
}
