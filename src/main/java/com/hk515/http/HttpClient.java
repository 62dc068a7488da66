package com.hk515.http;

import com.hk515.http.common.CommonParams;
import com.hk515.http.request.DownloadRequest;
import com.hk515.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP library: one shared OkHttp client, the parameters that go with every
 * request, and the request builders.
 */
public class HttpClient {

    private static volatile HttpClient instance;

    private volatile OkHttpClient okHttpClient = new OkHttpClient();

    private volatile CommonParams commonParams = new CommonParams();

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public void setCommonParams(CommonParams commonParams) {
        this.commonParams = commonParams == null ? new CommonParams() : commonParams;
    }

    public CommonParams getCommonParams() {
        return commonParams;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Connect timeout in milliseconds for the requests built from now on. */
    public synchronized void setConnectTimeout(long millis) {
        if (okHttpClient.connectTimeoutMillis() != millis) {
            // newBuilder keeps the dispatcher and connection pool, so cancelTag still sees every call
            okHttpClient = okHttpClient.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        }
    }

    /** Read timeout in milliseconds for the requests built from now on. */
    public synchronized void setReadTimeout(long millis) {
        if (okHttpClient.readTimeoutMillis() != millis) {
            okHttpClient = okHttpClient.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        }
    }

    public PostRequest post(String url) {
        return new PostRequest(this, url);
    }

    public DownloadRequest download(String url) {
        return new DownloadRequest(this, url);
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
