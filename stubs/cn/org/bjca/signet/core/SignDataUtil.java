package cn.org.bjca.signet.core;

import android.content.Context;

import cn.org.bjca.wsecx.core.DeviceKeyStore;

/** Stand-in for BJCA's Signet engine (outside code): prepares the install's secret. */
public final class SignDataUtil {

    private SignDataUtil() {
    }

    public static void initSignet(Context context) {
        DeviceKeyStore.secret(context);
    }
}
