/*
 * Holds process-wide session state in static fields: the client ID and the header map used by
 * requests, which SDKManager sets before it opens its screens. It also picks the certificate
 * provider from the saved certificate style, returning one of two shared instances or null.
 */
package cn.org.bjca.sdk.core.manage;

import android.content.Context;

import cn.org.bjca.sdk.core.manage.cert.CertSource;
import cn.org.bjca.sdk.core.manage.cert.ContainerCertSource;
import cn.org.bjca.sdk.core.manage.cert.SignetCertSource;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import java.util.HashMap;

/**
 * Session管理类，保存 clientId和请求需要的Header头信息
 *
 */
public class SessionManager {

    private static String clientId;
    private static HashMap<String, String> headers = new HashMap<>();

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String id) {
        clientId = id;
    }

    public static HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * The previous map is emptied before being replaced (unless the same map is passed back),
     * so a reference obtained earlier from getHeaders becomes empty.
     */
    public static void setHeaders(HashMap<String, String> newHeaders) {
        if (headers != newHeaders) {
            headers.clear();
        }
        headers = newHeaders;
    }

    /**
     * 证书管理Provider 提供者
     *
     * @param context 上下文
     */
    public static CertSource getCertProvider(Context context) {
        CertSource provider = null;
        // Style 0 gives the container provider after initialising the security engine, and style 1
        // gives the soft stamp provider. Any other value, such as -1 when nothing is saved, gives
        // null.
        int style = DataStoreManager.getCertStyle(context);

        switch (style) {
            case 0:
                WSecurityEnginePackage.init(context.getApplicationContext());
                // Both provider instances are created once, when CertProviders is first used, and
                // every caller shares them.
                provider = CertProviders.hardProvider;
                break;
            case 1:
                provider = CertProviders.softProvider;
                break;
        }
        return provider;
    }

    /**
     * 证书提供者实例 Holder
     */
    private static class CertProviders {
        // 软印章证书提供者
        private static CertSource softProvider = new SignetCertSource();
        // 硬印章证书提供者
        private static CertSource hardProvider = new ContainerCertSource();
    }

}
