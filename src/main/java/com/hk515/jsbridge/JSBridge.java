package com.hk515.jsbridge;

import android.webkit.WebView;

import com.hk515.jsbridge.callBack.JSBridgeCallback;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Java side of the page's HKJSBridge. The page calls HKJSBridge.call(class, method, params,
 * callback), which prompts "HKJSBridge://class:port/method?params" (or "HKJSBridge://class/method?params"
 * without a callback). JSBridgeWebChromeClient hands the prompt to callJava, which runs the public
 * static method of the registered class: method(WebView, JSONObject) or, with a callback,
 * method(WebView, JSONObject, JSBridgeCallback). The callback answers HKJSBridge.onFinish(port, result).
 */
public class JSBridge {
    public static final String SCHEME = "HKJSBridge://";

    private static final Map<String, Map<String, Method>> exposed = new HashMap<>();

    public static synchronized void register(String exposedName, Class<?> clazz) {
        if (exposedName == null || clazz == null || exposed.containsKey(exposedName)) {
            return;
        }
        Map<String, Method> methods = new HashMap<>();
        for (Method method : clazz.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) || types.length < 2 || types.length > 3
                    || types[0] != WebView.class || types[1] != JSONObject.class
                    || (types.length == 3 && types[2] != JSBridgeCallback.class)) {
                continue;
            }
            methods.put(method.getName(), method);
        }
        exposed.put(exposedName, methods);
    }

    /**
     * Runs the call that message names and returns the text for the prompt's answer: "" when it ran,
     * otherwise the reason it did not.
     */
    public static String callJava(WebView webView, String message) {
        if (message == null || !message.startsWith(SCHEME)) {
            return "not a bridge call";
        }
        String rest = message.substring(SCHEME.length());
        int query = rest.indexOf('?');
        String param = query < 0 ? "" : rest.substring(query + 1);
        String target = query < 0 ? rest : rest.substring(0, query);
        int slash = target.indexOf('/');
        if (slash < 0) {
            return "no method";
        }
        String authority = target.substring(0, slash);
        String methodName = target.substring(slash + 1);
        String className = authority;
        String port = null;
        int colon = authority.indexOf(':');
        if (colon >= 0) {
            className = authority.substring(0, colon);
            port = authority.substring(colon + 1);
        }
        Method method;
        synchronized (JSBridge.class) {
            Map<String, Method> methods = exposed.get(className);
            method = methods == null ? null : methods.get(methodName);
        }
        if (method == null) {
            return "no method " + className + "." + methodName;
        }
        try {
            JSONObject params = param.isEmpty() ? new JSONObject() : new JSONObject(param);
            if (method.getParameterTypes().length == 3) {
                method.invoke(null, webView, params, new JSBridgeCallback(webView, port));
            } else {
                method.invoke(null, webView, params);
            }
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }
}
