package cn.org.bjca.sdk.core.values;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.R;

/**
 * Addresses of the CA sign service: its H5 pages and the requests the SDK sends. The base address
 * is the string bjca_doctor_base_url, unless a custom one was saved with setCustomBaseUrl.
 */
public final class DoctorUrl {

    private static final String PREFS = "bjca_doctor_url";
    private static final String KEY_BASE_URL = "baseUrl";
    /** Index pages 0 to 3: certificate home, certificate download, hand signature, service centre. */
    private static final String[] INDEX_PAGES = {"/index.html", "/index.html#/download", "/index.html#/stamp", "/index.html#/service"};

    private final String baseUrl;

    private DoctorUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static DoctorUrl getInstance(Context context) {
        String custom = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_BASE_URL, null);
        return new DoctorUrl(TextUtils.isEmpty(custom) ? context.getString(R.string.bjca_doctor_base_url) : custom);
    }

    /** Saves a custom base address (e.g. a sign service on this machine); null or "" restores the default. */
    public static void setCustomBaseUrl(Context context, String url) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_BASE_URL, url).commit();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getIndexPage(int indexPage) {
        return baseUrl + INDEX_PAGES[indexPage];
    }

    public String getBindDevice() {
        return baseUrl + "/device/bind";
    }

    public String getSignRequestInfo() {
        return baseUrl + "/sign/query";
    }

    public String verifySigned() {
        return baseUrl + "/sign/submit";
    }
}
