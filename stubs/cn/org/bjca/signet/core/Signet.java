/*
 * Holds only the context: properties go to DeviceStore, and the device info is a three-field map
 * built from DeviceInfoUtils and Build.
 */
package cn.org.bjca.signet.core;

import android.content.Context;
import android.os.Build;

import cn.org.bjca.signet.DeviceStore;
import cn.org.bjca.signet.helper.utils.DeviceInfoUtils;
import cn.org.bjca.wsecx.core.DeviceKeyStore;
import cn.org.bjca.wsecx.outter.encoder.Base64;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for BJCA's Signet engine (outside code): user properties kept encrypted in
 * DeviceStore, the device description sent to the service, and user keys kept on the device.
 */
public class Signet implements ISignet {

    private final Context context;

    public Signet(Context context) {
        this.context = context;
    }

    @Override
    public String getProperty(String key) {
        return DeviceStore.getCipherInfo(context, key);
    }

    @Override
    public void setProperty(String key, String value) {
        DeviceStore.setCipherInfo(context, key, value);
    }

    @Override
    public void setPlainProperty(String key, String value) {
        DeviceStore.setPlainInfo(context, key, value);
    }

    @Override
    public Object getDeviceInfo() {
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("deviceId", DeviceInfoUtils.getDeviceId(context));
        info.put("deviceModel", Build.MODEL);
        info.put("osVersion", "Android " + Build.VERSION.RELEASE);
        return info;
    }

    @Override
    public String genKeyPair(int keyType) throws Exception {
        return Base64.encode(DeviceKeyStore.generate(context, keyType).getPublic().getEncoded());
    }
}
