package com.hk515.http.call;

import okhttp3.Call;

/**
 * One call in flight; rawCall tells whether it was canceled.
 */
public class HttpCall {
    public final Call rawCall;

    public HttpCall(Call rawCall) {
        this.rawCall = rawCall;
    }
}
