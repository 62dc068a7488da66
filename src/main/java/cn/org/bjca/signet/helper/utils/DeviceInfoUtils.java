/*
 * Passes the Signet module's device id lookups to DeviceInfo.getDeviceId, so both modules report
 * the same id.
 */
package cn.org.bjca.signet.helper.utils;

import android.content.Context;

import cn.org.bjca.sdk.core.util.DeviceInfo;

/** Device facts of the Signet module. */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }
}
