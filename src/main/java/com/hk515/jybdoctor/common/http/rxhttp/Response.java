/*
 * Parsed result of one server call. The JSON constructor reads code and msg from the reply and
 * sets isSuccess when code is 0. The no-argument form keeps the failure defaults of code -1 and
 * the generic failure msg, which ResponseSubscriber uses for errors.
 */
package com.hk515.jybdoctor.common.http.rxhttp;

import com.hk515.jybdoctor.R;
import com.hk515.util.ResourceUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class Response implements Serializable {
    public String requestUrl = "";

    public int requestCode = 0;

    public boolean isSuccess = false;

    public int code = -1;

    public String msg = ResourceUtils.getString(R.string.request_fail);

    public JSONObject jsonObject;

    public Object obj1 = null;

    public Object obj2 = null;

    public Object obj3 = null;

    public Response() {
    }

    public Response(String requestUrl, JSONObject jsonObject) {
        this.requestUrl = requestUrl;
        this.jsonObject = jsonObject;
        // A missing code key gives optInt's 0, so a reply without a code counts as success.
        this.code = jsonObject.optInt(CODE);
        // a code of 0 means the request succeeded
        this.isSuccess = code == 0;
        // A missing msg key gives an empty string, which replaces the default failure text.
        this.msg = jsonObject.optString(MSG);
    }

    public Response setSuccess(boolean success) {
        isSuccess = success;
        return this;
    }

    public Response setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String DATA = "data";
}
