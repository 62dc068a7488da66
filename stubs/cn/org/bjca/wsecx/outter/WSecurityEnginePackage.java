package cn.org.bjca.wsecx.outter;

import android.content.Context;

import cn.org.bjca.wsecx.core.DeviceKeyStore;

/**
 * Stand-in for BJCA's security engine (outside code): entry point to the one software container
 * of this device, and the PIN encryption keyed by the device id.
 */
public final class WSecurityEnginePackage {

    public static final WSecXContainer constainer = new WSecXContainer();

    private WSecurityEnginePackage() {
    }

    public static void init(Context context) {
        constainer.setContext(context.getApplicationContext());
    }

    public static WSecXContainer getConstainer() {
        return constainer;
    }

    public static byte[] encryptPin(String deviceId, String pin) {
        try {
            return DeviceKeyStore.encrypt(deviceId, pin.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /** Null when the data was not encrypted under this device id. */
    public static byte[] decryptPin(String deviceId, byte[] data) {
        try {
            return DeviceKeyStore.decrypt(deviceId, data);
        } catch (Exception e) {
            return null;
        }
    }
}
