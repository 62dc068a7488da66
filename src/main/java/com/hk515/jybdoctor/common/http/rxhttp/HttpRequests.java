/*
 * Blocking helpers that run an HTTP request through HttpUtils.requestSync and wrap the returned
 * text in a Response. They fit inside RequestTask.doRequest, which runs on the io scheduler.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import com.hk515.jybdoctor.common.http.HttpUtils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequests {

    public static Response get(String url, HashMap<String, Object> params)
            throws IOException, JSONException {
        return get(url, params, null);
    }

    public static Response get(String url, HashMap<String, Object> params, String requestId)
            throws IOException, JSONException {
        return request(HttpUtils.buildUrl(url), params, requestId);
    }

    public static Response request(String finalUrl, HashMap<String, Object> params, String requestId)
            throws IOException, JSONException {
        // A reply that is not valid JSON throws JSONException. When this is called from doRequest,
        // RequestEmitter turns that into an error with code 999.
        return new Response(finalUrl, new JSONObject(HttpUtils.requestSync(finalUrl, params, requestId)));
    }
}
