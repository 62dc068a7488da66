/*
 * Central helper for the app's HTTP traffic and for the loading and empty-state UI around it. Form
 * or JSON POST requests are built on the shared HttpClient instance with the login token and
 * common parameters. requestSync executes them directly, while doRequest queues them with a
 * ResponseHandler that posts results on MApplication.mainHandler; download does the same for files
 * through DownloadHandler. The remaining methods manage one cached LoadingDialog behind a weak
 * reference and the ll_load_state layout, which setLoadState and addLoadStateView fill in.
 */
package com.hk515.jybdoctor.common.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hk515.http.HttpClient;
import com.hk515.http.callback.HttpCallback;
import com.hk515.http.common.CommonParams;
import com.hk515.http.model.RequestParams;
import com.hk515.http.request.DownloadRequest;
import com.hk515.http.request.PostRequest;
import com.hk515.http.response.HttpResponse;
import com.hk515.http.utils.NetworkTypeUtils;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.DownloadCallback;
import com.hk515.jybdoctor.entity.DownloadFuture;
import com.hk515.jybdoctor.entity.DownloadFutureImlp;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.jybdoctor.fragments.BaseFragment;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.views.LoadingDialog;
import com.hk515.util.AppUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.NetworkUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 网络请求工具类
 */
public class HttpUtils {

    /**
     * Weak, so holding the cached dialog here does not keep it alive; once it is collected or
     * cleared, showLoading builds a new one.
     */
    private static WeakReference<LoadingDialog> loadingDialog;

    //设置网络请求共有参数
    static {
        // Runs once when the class loads and registers fixed version, OS and identifier fields as
        // the client's common parameters.
        CommonParams commonParams = new CommonParams();
        commonParams.put("apiVer", "0");
        commonParams.put("cType", "1");
        commonParams.put("appVer", AppUtils.getVersionCode() + "");
        commonParams.put("appType", "5");
        commonParams.put("PhoneOS", "1");
        commonParams.put("osVer", Build.VERSION.SDK_INT + "");
        commonParams.put("osUUID", ScreenUtils.getUuid());
        commonParams.put("appSrc", com.hk515.jybdoctor.helper.AppUtils.getUmengValue() + "");
        commonParams.put("IDFA", "0");
        HttpClient.getInstance().setCommonParams(commonParams);
    }

    /**
     * 请求异常代码
     */
    public enum HttpErrorCode {

        /**
         * Each value is appended to the request-failed message by ResponseHandler.onError; for
         * example, a ConnectException adds "[1]".
         */
        CON_TIME_OUT("[3]"),
        SOCKET_TIME_OUT("[2]"),
        CON_ERROR("[1]");

        String value = "";

        HttpErrorCode(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Blocking POST that uses apiUri as given, without buildUrl, and returns the raw body string
     * with no JSON parsing. A non-empty jsonBody wins over params. A 404 throws ConnectException,
     * other non-200 codes are only logged and their body is still returned, and a null response
     * yields null.
     */
    public static String requestSync(String apiUri, HashMap<String, Object> params, String jsonBody) throws IOException {
        String result = null;
        // Timeouts are set on the shared client before each request, so they follow the current
        // network type.
        configureTimeouts();
        PostRequest requestBuilder = HttpClient.getInstance().post(apiUri);
        if (!StringUtils2.isEmpty(jsonBody)) {
            requestBuilder.jsonBody(jsonBody);
        } else {
            RequestParams c = new RequestParams();
            if (params != null && params.size() > 0) {
                // Null values are removed from the caller's own map, in place, before it is copied
                // into the request.
                removeNullValues(params);
                c.urlParams = new ConcurrentHashMap<>(params);
            }
            requestBuilder.params(c);
        }
        if (UserSession.getInstance().isLogin()) {
            // Only logged-in users send the token header; anonymous requests go out without it.
            requestBuilder.header("token", UserSession.getInstance().getUser().loginToken);
        }
        logRequest(apiUri, params, jsonBody);
        HttpResponse response;
        try {
            response = requestBuilder.execute();
        } catch (Exception e) {
            LogUtils.logError("http response error", "url: " + apiUri + "\n" + e.toString());
            // The exception is logged with the URL and rethrown unchanged.
            throw e;
        }
        if (response != null && response.code() != 200) {
            LogUtils.logError("http response error", "url: " + apiUri +
                    "\n" + response.code() + " " + response.message());
            if (response.code() == 404) {
                throw new ConnectException();
            }
        }
        if (response == null) {
            LogUtils.logError("http response error", "url: " + apiUri +
                    "\n" + "服务请求失败，response = null");
        } else {
            result = response.bodyString();
        }
        return result;
    }

    /**
     * 发送请求
     *
     * @param context    调用请求的Context对象，空值时默认为application没有生命周期
     * @param params     接口参数
     * @param apiUri     接口地址
     * @param myCallBack 回调函数
     */
    public static void request(Context context, HashMap<String, Object> params, String apiUri, ResponseCallBack myCallBack) {
        requestWithFragment(context, params, apiUri, myCallBack, null);
    }

    /**
     * 发送请求，fragment会设置tag
     *
     * @param context    调用请求的Context对象，空值时默认为application没有生命周期
     * @param params     接口参数
     * @param apiUri     接口地址
     * @param myCallBack 回调函数
     * @param fragment   用于设置请求的tag
     */
    public static void requestWithFragment(Context context, HashMap<String, Object> params, String apiUri, ResponseCallBack myCallBack, BaseFragment fragment) {
        doRequest(context, params, apiUri, "", myCallBack, fragment, "");
    }

    /**
     * Same as requestWithFragment, but posts jsonBody instead of form parameters.
     */
    public static void requestWithTag(Context context, String jsonBody, String apiUri, ResponseCallBack myCallBack, BaseFragment fragment) {
        doRequest(context, null, apiUri, "", myCallBack, fragment, jsonBody);
    }

    /**
     * Queues a POST and reports through callBack. Failures found before queuing call
     * onRequestFailure directly on the caller's thread: code 399 with no network, and 340 for any
     * exception while building. Everything after queuing goes through ResponseHandler. A non-empty
     * url skips buildUrl, but the public wrappers all pass "", so for them apiUri is always
     * combined with a base address.
     */
    public static void doRequest(Context context, HashMap<String, Object> params, String apiUri, String url, ResponseCallBack callBack,
                                 BaseFragment fragment, String jsonBody) {
        if (NetworkUtils.isNetworkUnavailable()) {
            if (callBack != null)
                callBack.onRequestFailure(new HttpException(399, "No Network !"), "网络不可用 !");
            return;
        }
        if (context == null) {
            // A null context falls back to the application context, which is then only used to
            // name the request tag.
            context = MApplication.getContext();
        }

        if (StringUtils2.isEmpty(url)) {
            url = buildUrl(apiUri);
        }
        try {
            //timeout设置
            configureTimeouts();
            PostRequest requestBuilder = HttpClient.getInstance().post(url);
            if (StringUtils2.isEmpty(jsonBody)) {
                RequestParams c = new RequestParams();
                if (params != null && params.size() > 0) {
                    removeNullValues(params);
                    c.urlParams = new ConcurrentHashMap<>(params);
                }
                requestBuilder.params(c);
            } else {
                requestBuilder.jsonBody(jsonBody);
            }
            if (UserSession.getInstance().isLogin()) {
                requestBuilder.header("token", UserSession.getInstance().getUser().loginToken);
            }
            logRequest(url, params, jsonBody);
            // The tag is the fragment's class simple name when one is given, otherwise the
            // context's, e.g. "MainActivity"; the request is tagged with this name, not with its
            // URL.
            String tag = fragment == null ? context.getClass().getSimpleName() : fragment.getClass().getSimpleName();
            requestBuilder.tag(tag).enqueue(createResponseHandler(context, callBack, url));
        } catch (Exception e) {
            LogUtils.logException("http response error", e);
            if (callBack != null)
                callBack.onRequestFailure(new HttpException(340, "request error !"), "请求错误 !");
        }
    }

    /**
     * Prepends a base address chosen from AppConfig: testUrl when mock mode is on and testUrl is
     * non-empty, a fixed internal base otherwise in mock mode, and the production base when mock
     * mode is off. For example, testUrl "T/" and apiUri "a/b" give "T/a/b".
     */
    @NonNull
    public static String buildUrl(String apiUri) {
        String url;
        if (AppConfig.mockEnabled) {
            if (!StringUtils2.isEmpty(AppConfig.testUrl)) {
                url = AppConfig.testUrl + apiUri;
            } else if (AppConfig.environment == 0) {
                url = "http://10.0.0.201:8080/medicalapi/" + apiUri;
            } else {
                url = "http://10.0.0.201:8080/medicalapi/" + apiUri;
            }
        } else {
            url = "https://api.service.example/medicalapi/" + apiUri;
        }
        return url;
    }

    /**
     * Picks timeouts from NetworkTypeUtils' type code: types 1 and 4 get 12000 and 24000, type 2
     * gets 20000 and 40000, and type 3 or any other code gets 15000 and 30000. The values go onto
     * the shared client, so they hold for later requests until this runs again.
     */
    private static void configureTimeouts() {
        int connectTimeout, readTimeout;
        switch (NetworkTypeUtils.getNetworkType(MApplication.getContext())){
            case 1:
            case 4:
                connectTimeout = 12000;
                readTimeout = 24000;
                break;
            case 2:
                connectTimeout = 20000;
                readTimeout = 40000;
                break;
            case 3:
                connectTimeout = 15000;
                readTimeout = 30000;
                break;
            default:
                connectTimeout = 15000;
                readTimeout = 30000;
                break;
        }
        HttpClient.getInstance().setConnectTimeout(connectTimeout);
        HttpClient.getInstance().setReadTimeout(readTimeout);
    }

    /**
     * Wraps url and the callback in a ResponseHandler, which logs with the URL and posts results
     * to the callback.
     */
    private static HttpCallback createResponseHandler(Context context, ResponseCallBack myCallBack, String url) {
        return new ResponseHandler(url, myCallBack);
    }

    //错误信息弹框
    static void showErrorDialog(final Activity activity, int code, String errorMsg) {
        // Skips a missing or finishing activity, so no dialog is attached to an activity that is
        // going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String desc;
        // The server's own message wins; the fixed texts for 10017 and 10016 are used only when
        // errorMsg is empty.
        if (StringUtils2.isEmpty(errorMsg)) {
            switch (code) {
                case 10017://其他客户端登录
                    desc = "您的帐号已在别处登录!如非本人操作,请及时修改密码";
                    break;
                case 10016://会话已过期
                    desc = "登录超时，请重新登录";
                    break;
                default:
                    desc = errorMsg;
                    break;
            }
        } else {
            desc = errorMsg;
        }

        // The dialog appears only while logged in, and both of its answers log out through
        // LogoutListener.
        if (UserSession.getInstance().isLogin()) {
            DialogHelper.showCustomDialog(activity, 0, "温馨提示", desc, "我知道了", new LogoutListener(activity));
        }
    }

    /**
     * 取消网络请求
     *
     * @param url 请求标志，一般传请求的地址
     */
    public static void cancelRequest(String url) {
        // Downloads are tagged with their URL, while doRequest tags by class simple name, so the
        // argument must match whichever tag was used; an empty url does nothing.
        if (!StringUtils2.isEmpty(url)) {
            HttpClient.getInstance().cancelTag((Object) url);
        }
    }

    /**
     * 下载文件请求
     *
     * @param fileDownloadUrl 下载文件链接
     * @param savePath        保存文件地址
     * @param saveFileName    保存文件名
     * @param callback        回调接口
     */
    public static DownloadFuture download(String fileDownloadUrl, String savePath, String saveFileName, DownloadCallback callback) {
        // Input problems and exceptions while queuing are reported to callback.onError
        // synchronously on the caller's thread and return null. Later events arrive through
        // DownloadHandler on MApplication.mainHandler, and the returned future is keyed by the
        // URL.
        DownloadFutureImlp downloadFuture;
        if (StringUtils2.isEmpty(fileDownloadUrl)) {
            if (callback != null) {
                callback.onError(new Throwable("文件下载地址为空"));
            }
            return null;
        } else if (StringUtils2.isEmpty(savePath)) {
            if (callback != null) {
                callback.onError(new Throwable("文件存储地址为空"));
            }
            return null;
        }
        DownloadRequest requestBuilder = HttpClient.getInstance().download(fileDownloadUrl);

        String fileName;
        try {
            if (StringUtils2.isEmpty(saveFileName)) {
                // Without a name, the last path segment is used: "a/b/report.pdf" gives
                // "report.pdf", and a URL ending in "/" gives an empty name.
                fileName = fileDownloadUrl.substring(fileDownloadUrl.lastIndexOf("/") + 1);
            } else {
                fileName = saveFileName;
            }
            // savePath and fileName go both to the superclass and to DownloadHandler's own fields,
            // which build the File reported on success.
            requestBuilder.tag(fileDownloadUrl).enqueue(new DownloadHandler(savePath, fileName, callback, savePath, fileName, fileDownloadUrl));
            downloadFuture = new DownloadFutureImlp(fileDownloadUrl);
        } catch (Exception e) {
            LogUtils.logException("http response error", "file download error,fileDownloadUrl: " + fileDownloadUrl, e);
            if (callback != null) {
                callback.onError(e);
            }
            return null;
        }
        return downloadFuture;
    }

    private static void logRequest(String url, HashMap<String, Object> prams, String json) {
        // getValue() may be null here, for example when a JSON body made the caller skip
        // removeNullValues.
        if (LogUtils.isEnabled()) {
            LogUtils.logInfo("request", url);
            if (prams != null && prams.size() > 0) {
                for (Map.Entry<String, Object> entry : prams.entrySet()) {
                    LogUtils.logInfo("request params", entry.getKey() + " : " + entry.getValue());
                }
            }
            if (!StringUtils2.isEmpty(json)) {
                LogUtils.logInfo("request params", json);
            }
        }
    }

    private static void removeNullValues(HashMap<String, Object> params) {
        // A null or empty map is left alone; for {a=1, b=null}, only a remains.
        if (params != null && params.size() > 0) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // params.remove would raise during iteration.
                if (iterator.next().getValue() == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Does nothing without a handler; otherwise, after delayMillis, sends a message whose arg1 is
     * 1001 when isSuccess is true and 1002 otherwise.
     */
    public static void sendDelayedMessage(Handler mHandler, int what, boolean isSuccess, Object object, int delayMillis) {
        if (mHandler == null) {
            return;
        }
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = isSuccess ? 1001 : 1002;
        if (object != null) {
            msg.obj = object;
        }
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Creates a map when params is null and returns whichever map now holds startIndex and
     * pageSize; existing values for those keys are overwritten.
     */
    public static HashMap<String, Object> addPagingParams(HashMap<String, Object> params, int start, int limit) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("startIndex", start);
        params.put("pageSize", limit);
        return params;
    }

    public static HashMap<String, Object> addPageIndexParams(HashMap<String, Object> params, int pageIndex) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Pages are 1-based with a fixed size of 20, so pageIndex 3 gives startIndex 40 and
        // pageIndex 1 gives 0.
        params.put("startIndex", (pageIndex - 1) * 20);
        params.put("pageSize", 20);
        return params;
    }

    /**
     * Returns "" whenever StringUtils2.isEmpty rejects the text optString produced; json must not
     * be null.
     */
    public static String optStringOrEmpty(JSONObject json, String field) {
        String str = json.optString(field);
        if (StringUtils2.isEmpty(str)) {
            return "";
        }
        return str;
    }

    /**
     * 显示loading
     */
    public static void showLoading(Activity activity) {
        showLoading(activity, "");
    }

    /**
     * 显示loading
     */
    public static void showLoading(Activity activity, String msg) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        LoadingDialog dialog = null;
        // The cached dialog is reused while the weak reference still holds it, so a later call
        // from another activity keeps the dialog built from the first one.
        if (loadingDialog != null && loadingDialog.get() != null) {
            dialog = loadingDialog.get();
        } else {
            dialog = new LoadingDialog(activity);
            loadingDialog = new WeakReference<>(dialog);
        }
        dialog.setMessage(msg);
        // The message line is hidden for an empty message, such as the "" the one-argument
        // overload passes.
        dialog.messageView.setVisibility(
                StringUtils2.isEmpty(msg) ? View.GONE : View.VISIBLE);
        dialog.setOnDismissListener(new PopupDismissListener());
    }

    public static boolean isLoadingShowing() {
        // True whenever a cached dialog is still referenced; this does not check whether it is on
        // screen.
        return loadingDialog != null && loadingDialog.get() != null;
    }

    /**
     * 取消loading
     */
    public static void dismissLoading() {
        try {
            if (isLoadingShowing()) {
                // The reference is cleared and dropped after dismissing, so the next showLoading
                // creates a fresh dialog.
                loadingDialog.get().dismissDialog();
                loadingDialog.clear();
                loadingDialog = null;
            }
        } catch (Exception e) {
            // Any failure while dismissing still drops the reference, so no stale dialog is
            // reused.
            loadingDialog = null;
        }
    }

    /**
     * Requires a non-null activity, because its resources are read before setLoadState checks for
     * null.
     */
    public static void showNoDataState(Activity activity) {
        setLoadState(activity, null,
                activity.getResources().getString(R.string.no_data),
                activity.getResources().getDrawable(R.drawable.icon_load_no_data),
                null,
                false,
                false);
    }

    public static void showLoadingState(Activity activity) {
        setLoadState(activity, null,
                activity.getResources().getString(R.string.loading_data),
                null,
                null,
                true,
                false);
    }

    public static void showLoadingState(View root) {
        setLoadState(null, root,
                root.getResources().getString(R.string.loading_data),
                null,
                null,
                true,
                false);
    }

    public static void showFailureState(Activity activity, View.OnClickListener clickListener) {
        // With no network, the poor-network text and icon replace the request-failed ones; the
        // refresh button is shown with clickListener attached.
        boolean netWorkIsBad = NetworkUtils.isNetworkUnavailable();
        setLoadState(activity, null,
                activity.getResources().getString(
                        netWorkIsBad ? R.string.network_poor : R.string.request_fail),
                activity.getResources().getDrawable(
                        netWorkIsBad
                                ? R.drawable.ic_network_poor : R.drawable.icon_load_failed),
                clickListener,
                false,
                true);
    }

    public static void showFailureState(View rootView, View.OnClickListener clickListener) {
        boolean netWorkIsBad = NetworkUtils.isNetworkUnavailable();
        setLoadState(null, rootView,
                rootView.getResources().getString(
                        netWorkIsBad ? R.string.network_poor : R.string.request_fail),
                rootView.getResources().getDrawable(
                        netWorkIsBad
                                ? R.drawable.ic_network_poor : R.drawable.icon_load_failed),
                clickListener,
                false,
                true);
    }


    public static void showEmptyState(Activity activity, String message) {
        setLoadState(activity, null,
                message,
                activity.getResources().getDrawable(R.drawable.icon_load_no_data),
                null,
                false,
                false);
    }

    public static void showStateWithIcon(Activity activity, String message, int iconResId) {
        setLoadState(activity, null,
                message,
                activity.getResources().getDrawable(iconResId),
                null,
                false,
                false);
    }

    public static void hideLoadState(View rootView) {
        View view = rootView.findViewById(R.id.ll_load_state);
        // Only a visible state layout is changed, and a missing ll_load_state is ignored.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void hideLoadState(Activity activity) {
        View view = activity.findViewById(R.id.ll_load_state);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows ll_load_state with a message, an optional icon above it, a progress indicator when
     * isLoading and a refresh button when btnVisible. activity is searched when non-null,
     * otherwise rootView; with neither, or without the layout, nothing happens. The layout must be
     * a LinearLayout containing txt_msg, btn_refresh and progress.
     */
    public static void setLoadState(
            Activity activity,
            View rootView,
            String message,
            Drawable drawable,
            View.OnClickListener clickListener,
            boolean isLoading,
            boolean btnVisible) {
        if (activity == null && rootView == null) {
            return;
        }
        View parent = null;
        if (activity != null) {
            parent = activity.findViewById(R.id.ll_load_state);
        } else {
            parent = rootView.findViewById(R.id.ll_load_state);
        }
        if (parent != null) {
            // A tag marks a custom view that addLoadStateView inserted at index 0; it is removed
            // so the standard message, button and progress show again.
            if (parent.getTag() != null) {
                ((LinearLayout) parent).removeViewAt(0);
                parent.setTag(null);
            }
            TextView textView = (TextView) parent.findViewById(R.id.txt_msg);
            Button btnRefresh = (Button) parent.findViewById(R.id.btn_refresh);
            View progress = parent.findViewById(R.id.progress);
            parent.setVisibility(View.VISIBLE);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
            btnRefresh.setOnClickListener(clickListener);
            // INVISIBLE keeps the hidden progress and button taking up space, so the message stays
            // in place.
            progress.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
            btnRefresh.setVisibility(btnVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Puts view at the top of ll_load_state, filling it, and tags the layout so the next call or
     * setLoadState removes that view first; activity must not be null.
     */
    public static void addLoadStateView(Activity activity, View view) {
        View parent = activity.findViewById(R.id.ll_load_state);

        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
            if (parent.getTag() != null) {
                LinearLayout linearLayout = (LinearLayout) parent;
                linearLayout.removeViewAt(0);
            }
            LinearLayout linearLayout = (LinearLayout) parent;
            linearLayout.addView(view, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            );
            parent.setTag(true);
        }
    }
}
