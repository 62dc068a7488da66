package cn.org.bjca.signet.core;

import android.content.Context;

import cn.org.bjca.wsecx.core.DeviceKeyStore;

/** Stand-in for BJCA's Signet engine (outside code): AES encryption under the install's secret. */
public class SignetEncode {

    private final String secret;

    public SignetEncode(Context context) {
        secret = DeviceKeyStore.secret(context);
    }

    public byte[] signetEncrypt(byte[] data) throws Exception {
        return DeviceKeyStore.encrypt(secret, data);
    }

    public byte[] signetDecrypt(byte[] data) throws Exception {
        return DeviceKeyStore.decrypt(secret, data);
    }
}
