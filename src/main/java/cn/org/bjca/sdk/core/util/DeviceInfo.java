package cn.org.bjca.sdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/** Device facts the signing SDK sends with its requests. */
public final class DeviceInfo {

    private static final String PREFS = "bjca_device";

    private DeviceInfo() {
    }

    /**
     * The device's ANDROID_ID; where the system gives none, an id made once and kept in the
     * app's preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).commit();
        }
        return id;
    }

    /** The current time in the given pattern. */
    public static String formatDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
