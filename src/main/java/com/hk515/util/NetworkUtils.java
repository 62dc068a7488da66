/*
 * Classifies the active connection as 2G, 3G-or-better, Wi-Fi or none, using the application
 * context stored by init, which must be called first.
 */
package com.hk515.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    private static Context appContext;

    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 无网络
     */
    public static boolean isNetworkUnavailable() {
        return getNetworkType() == NetworkType.NETWORK_NULL;
    }

    /**
     * 获取网络类型
     */
    public static NetworkType getNetworkType() {
        NetworkType netType = NetworkType.NETWORK_NULL;
        ConnectivityManager connMgr = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A missing or unavailable network, or any type other than mobile and Wi-Fi, stays
        // NETWORK_NULL.
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Only the CDMA, GPRS and EDGE subtypes count as 2G. Every other mobile subtype,
                // including unknown ones and LTE, is reported as NETWORK_3G.
                netType = (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE) ? NetworkType.NETWORK_2G : NetworkType.NETWORK_3G;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NetworkType.NETWORK_WIFI;
            }
        }

        return netType;
    }

    public enum NetworkType {
        // 2G网络
        NETWORK_2G,
        // 3G及3G以上网络
        NETWORK_3G,
        // wifi
        NETWORK_WIFI,
        // 无网络或其他类型
        NETWORK_NULL
    }
}
