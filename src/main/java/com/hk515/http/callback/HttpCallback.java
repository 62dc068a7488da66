package com.hk515.http.callback;

import com.hk515.http.call.HttpCall;
import com.hk515.http.request.BaseRequest;
import com.hk515.http.response.HttpResponse;

/**
 * Callbacks of an enqueued request, all on OkHttp's worker thread except onBefore, which runs on
 * the enqueuing thread. A 2xx answer goes to onSuccess, any other answer to onResponseFailure, a
 * failed exchange to onError; a canceled call skips onError. onAfter always comes last.
 */
public interface HttpCallback {

    void onBefore(BaseRequest request);

    void onSuccess(HttpCall request, HttpResponse httpResponse);

    void onResponseFailure(HttpCall request, HttpResponse httpResponse);

    void onError(HttpCall request, HttpResponse httpResponse, Exception e);

    void onAfter(HttpCall request, HttpResponse httpResponse, Exception e);
}
