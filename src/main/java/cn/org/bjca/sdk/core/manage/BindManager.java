/*
 * Sends the device-binding request to the server and clears the local bind flag. The request
 * carries the saved certificate style, the device ID and the provider's signing certificate. Its
 * outcome reaches the caller only through the given callback.
 */
package cn.org.bjca.sdk.core.manage;

import android.content.Context;

import cn.org.bjca.sdk.core.holder.ValueHolder;
import cn.org.bjca.sdk.core.manage.cert.CertSource;
import cn.org.bjca.sdk.core.util.DeviceInfo;
import cn.org.bjca.sdk.core.util.http.HttpCallback;
import cn.org.bjca.sdk.core.util.http.HttpRequestTask;
import cn.org.bjca.sdk.core.values.DoctorUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定管理类,调用服务端绑定URL进行绑定操作
 *
 */
public final class BindManager {
    /**
     * 绑定设备方法，绑定类型取自本地保存的证书类型
     *
     * @param context  上下文
     * @param openId   用户openId
     * @param bindType 绑定类型，未使用
     * @param callback 回调函数
     */
    public static void bindDevice(Context context, String openId, int bindType,
                                  HttpCallback callback) {
        CertSource provider = SessionManager.getCertProvider(context);
        if (provider == null) {
            // The bind is reported as failed, so the caller still answers the page.
            if (callback != null) {
                callback.onFailure(new ValueHolder());
            }
            return;
        }
        // The bind flag is reset before the request is built, so it reads false until something
        // sets it again.
        DataStoreManager.clearBind(context);
        int certStyle = DataStoreManager.getCertStyle(context);
        DoctorUrl doctorUrl = DoctorUrl.getInstance(context);
        String bindUrl = doctorUrl.getBindDevice();

        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("openId", openId);
        // The type field is the stored certificate style. It is 0 or 1 here, because an unsaved
        // style (-1) gives no provider and the method has already returned above.
        jsonMap.put("type", certStyle + "");
        jsonMap.put("deviceId", DeviceInfo.getDeviceId(context));
        jsonMap.put("deviceType", "0");
        jsonMap.put("cert", provider.getSignCert(context));

        HttpRequestTask task = new HttpRequestTask(0, bindUrl, jsonMap, callback);
        task.execute();

    }

    /**
     * 解绑设备
     *
     * @param context 上下文
     */
    public static void unbindDevice(Context context) {
        // Only the bind flag is reset; the cookie, PIN data and certificate style stored in the
        // same file are kept.
        DataStoreManager.clearBind(context);
    }

}
