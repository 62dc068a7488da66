/*
 * Maps the device's active connection to one of five int codes: no usable network, Wi-Fi, or a
 * mobile generation judged from the radio subtype. getNetworkType first filters out a missing
 * context, a missing service and a disconnected network, then looks at the type. mobileType sorts
 * the subtype.
 */
package com.hk515.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Kind of the active network, as used to pick timeouts.
 */
public class NetworkTypeUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;

    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission in the app's manifest.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Ethernet shares the Wi-Fi code, so callers cannot tell the two apart.
            case ConnectivityManager.TYPE_ETHERNET:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileType(info.getSubtype());
            // Other connection types, such as Bluetooth or VPN, report NETWORK_NONE even though
            // connected.
            default:
                return NETWORK_NONE;
        }
    }

    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR shares the 4G code, as no higher code is defined.
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_4G;
            default:
                // Unlisted subtypes, including NETWORK_TYPE_UNKNOWN, fall back to NETWORK_NONE, so
                // a connected mobile link can still read as no network.
                return NETWORK_NONE;
        }
    }
}
