/*
 * Turns calls arriving from web pages through the JS bridge into local broadcasts that the native
 * side acts on. Each public handler builds an Intent whose action is one of the ACTION_ constants,
 * puts its payload under the "EXTRA_DATA" extra, and sends it through
 * LocalBroadcastUtils.sendBroadcast2. Share and subscribe payloads arrive URL-encoded inside a
 * "msg" string and go through getMsgObject first. Go-home and QR-scan payloads are passed on whole
 * inside a Response. The share-callback, pay and go-home handlers store their JSBridgeCallback in
 * a static field (ShareHelper or JsBridgeReceiver) before broadcasting, so the code handling the
 * broadcast can reply to the page.
 */
package com.hk515.jybdoctor.common.jsbridge;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.hk515.jsbridge.callBack.JSBridgeCallback;
import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ShareInfo;
import com.hk515.jybdoctor.entity.SubscribeInfo;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKBridgeFun extends BaseHKBridgeFun {

    public static final String ACTION_JS_SHARE          = "ACTION_JS_SHARE";          // 分享

    public static final String ACTION_JS_SHARE_CALLBACK = "ACTION_JS_SHARE_CALLBACK";  // JS JsBridge分享
    public static final String EXTRA_JS_CALLBACK        = "EXTRA_JS_CALLBACK";        // JS JsBridge回调
    public static final String ACTION_JS_PAY_CALLBACK   = "ACTION_JS_PAY_CALLBACK";   // JS JsBridge支付

    public static final String ACTION_JS_GO_HOME_TOAST  = "ACTION_JS_GO_HOME_TOAST";
    public static final String ACTION_JS_GO_QRSCAN_TOAST= "ACTION_JS_GO_QRSCAN_TOAST";

    public static final String EXTRA_JSON_PARAMS = "EXTRA_JSON_PARAMS";

    /**
     * 获取 msg 对象, 来自jsBridge
     */
    @NonNull
    private static JSONObject getMsgObject(JSONObject obj) throws UnsupportedEncodingException, JSONException {
        // The page sends its payload URL-encoded in the "msg" field; e.g.
        // "%7B%22title%22%3A%22a%22%7D" decodes to {"title":"a"}. A missing "msg" gives "" from
        // optString, which the JSONObject constructor rejects with JSONException, so callers must
        // catch.
        String msg = obj.optString("msg");
        msg = URLDecoder.decode(msg, "UTF-8");
        return new JSONObject(msg);
    }

    /**
     * 解析分享信息
     */
    private static ShareInfo parseShareInfo(JSONObject obj) {
        // Created before the try so a ShareInfo is always returned, possibly only partly filled if
        // parsing fails part way; callers never get null.
        ShareInfo shareInfo = new ShareInfo();
        try {
            JSONObject result = getMsgObject(obj);
            shareInfo.setTitle(result.optString("title"));
            shareInfo.setContent(result.optString("desc"));
            // The same "link" value fills both the link URL and the share URL.
            String linkUrl = result.optString("link");
            shareInfo.setLinkUrl(linkUrl);
            shareInfo.setShareUrl(linkUrl);

            shareInfo.setImgUrl(result.optString("img_url"));

            shareInfo.setShare_code(result.optInt("share_code"));
            // Only a share_code of exactly 1 changes the local share type; any other value,
            // including 0 when the key is absent, leaves it untouched.
            if (shareInfo.getShare_code() == 1) {
                shareInfo.setLoaclShareType(9);
            }
            JSONArray jsonArray = result.optJSONArray("share_to");
            // Platforms are set only for a non-empty array; optInt turns non-numeric entries into
            // 0, so [1,"x"] gives {1, 0}.
            if (jsonArray != null && jsonArray.length() > 0) {
                int[] shareTo = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    shareTo[i] = jsonArray.optInt(i);
                }
                shareInfo.setSharePlatforms(shareTo);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return shareInfo;
    }

    /**
     * 解析订阅信息
     */
    private static SubscribeInfo parseSubscribeInfo(JSONObject obj) {
        SubscribeInfo subscribeInfo = new SubscribeInfo();
        try {
            JSONObject result = getMsgObject(obj);
            // Absent keys read as "" for strings and false for booleans, so they do not make
            // parsing fail.
            subscribeInfo.setExpireDateDesc(result.optString("expireDateDesc"));
            subscribeInfo.setExpireDesc(result.optString("expireDesc"));
            subscribeInfo.setSubscribeCost(result.optString("subscribeCost"));
            subscribeInfo.setSubscribeExpireDate(result.optString("subscribeExpireDate"));
            subscribeInfo.setSubscribeTimeDesc(result.optString("subscribeTimeDesc"));
            subscribeInfo.setSubscribe(result.optBoolean("isSubscribe"));
            subscribeInfo.setOverdue(result.optBoolean("isOverdue"));
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike parseShareInfo, any failure yields null, which reaches the receiver as a null
            // extra and makes its pay case do nothing.
            subscribeInfo = null;
        }
        return subscribeInfo;
    }

    /**
     * 分享
     */
    public static void hkShareWithData(WebView webView, JSONObject obj) {
        Intent intent = new Intent(ACTION_JS_SHARE);
        ShareInfo shareInfo = parseShareInfo(obj);
        intent.putExtra("EXTRA_DATA", shareInfo);
        LocalBroadcastUtils.sendBroadcast2(intent);
    }

    /**
     * Js调用通知分享
     */
    public static void hkJSCallToShareWithData(WebView webView, JSONObject obj, JSBridgeCallback jsBridgeCallback) {
        Intent intent = new Intent(ACTION_JS_SHARE_CALLBACK);
        // Stored before sending, so the page's callback is already in place however the broadcast
        // is delivered.
        ShareHelper.jsBridgeCallback = jsBridgeCallback;
        ShareInfo shareInfo = parseShareInfo(obj);
        intent.putExtra("EXTRA_DATA", shareInfo);
        LocalBroadcastUtils.sendBroadcast2(intent);
    }

    /**
     * Js调用通知 续费成功&失败；是否订阅和过期
     */
    public static void hkJSCallToPayWithData(WebView webView, JSONObject obj, JSBridgeCallback jsBridgeCallback) {
        Intent intent = new Intent(ACTION_JS_PAY_CALLBACK);
        // The receiver's pay case acts only when this static field is non-null; dealPayBack later
        // answers the page through it and resets it to null.
        JsBridgeReceiver.jsBridgeCallback = jsBridgeCallback;
        SubscribeInfo subscribeInfo = parseSubscribeInfo(obj);
        intent.putExtra("EXTRA_DATA", subscribeInfo);
        LocalBroadcastUtils.sendBroadcast2(intent);
    }

    /**
     * Js通知回到首页
     */
    public static void hkJSCallToGoHomeWithData(WebView webView, JSONObject obj, JSBridgeCallback jsBridgeCallback) {
        Intent intent = new Intent(ACTION_JS_GO_HOME_TOAST);
        JsBridgeReceiver.jsBridgeCallback = jsBridgeCallback;
        // The page's JSON is forwarded unparsed and marked successful, with an empty first
        // argument.
        Response response = new Response("",obj);
        response.setSuccess(true);
        intent.putExtra("EXTRA_DATA", response);
        LocalBroadcastUtils.sendBroadcast2(intent);
    }

    /**
     * Js通知打开扫码
     */
    public static void hkJSCallToGoQrScanWithData(WebView webView, JSONObject obj, JSBridgeCallback jsBridgeCallback) {
        Intent intent = new Intent(ACTION_JS_GO_QRSCAN_TOAST);
        Response response = new Response("",obj);
        response.setSuccess(true);
        intent.putExtra("EXTRA_DATA", response);
        LocalBroadcastUtils.sendBroadcast2(intent);
    }
}
