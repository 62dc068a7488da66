package com.hk515.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.hk515.jsbridge.webView.HKWebView;
import com.hk515.jybdoctor.common.jsbridge.HKBridgeFun;
import com.hk515.jybdoctor.common.jsbridge.JsBridgeReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's HKJSBridge.call reaching HKBridgeFun, and the answer going back to the page. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {

    /**
     * Feeds one prompt to the client and returns the string it confirmed. It asserts the client
     * handled the prompt; answer stays null if the result is never confirmed.
     */
    private static String prompt(WebChromeClient client, HKWebView webView, String message) {
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        assertTrue(client.onJsPrompt(webView, "http://page", message, "", result));
        return answer[0];
    }

    @Test
    public void callReachesJavaAndCallbackAnswersThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The name in the URL's host part must match this registration; otherwise the call is
        // answered "no method".
        JSBridge.register("HKBridgeFun", HKBridgeFun.class);
        HKWebView webView = new HKWebView(activity, null, null);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // The static callback is cleared first, so the assertNotNull below proves this call set
        // it.
        JsBridgeReceiver.jsBridgeCallback = null;

        // The immediate answer is an empty string; 4711 is the callback id, which comes back in
        // onFinish.
        assertEquals("", prompt(client, webView, "HKJSBridge://HKBridgeFun:4711/hkJSCallToGoHomeWithData?{\"msg\":\"home\"}"));
        assertNotNull(JsBridgeReceiver.jsBridgeCallback);

        // Handing a JSON result to the saved callback is expected to load onFinish with the same
        // id and the JSON text, once the main looper has run.
        JsBridgeReceiver.jsBridgeCallback.callBack(new JSONObject("{\"is_success\":true}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:HKJSBridge.onFinish(4711, {\"is_success\":true});", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void unknownCallsAreAnsweredWithTheReasonAndOtherPromptsLeftAlone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSBridge.register("HKBridgeFun", HKBridgeFun.class);
        HKWebView webView = new HKWebView(activity, null, null);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();

        // The URL has no callback id and the method is unknown.
        assertTrue(prompt(client, webView, "HKJSBridge://HKBridgeFun/noSuchMethod?{}").startsWith("no method"));
        // An unregistered class name is answered like a missing method.
        assertTrue(prompt(client, webView, "HKJSBridge://Unregistered:1/hkShareWithData?{}").startsWith("no method"));
        // A body that is not JSON gets a reply that names the JSONException.
        assertTrue(prompt(client, webView, "HKJSBridge://HKBridgeFun:1/hkJSCallToGoHomeWithData?not json").contains("JSONException"));
        // A message without the bridge scheme returns false, leaving the prompt to default
        // handling; the null receiver is never used because nothing confirms the result.
        assertFalse(client.onJsPrompt(webView, "http://page", "Your name?", "", new JsPromptResult(null)));
    }
}
