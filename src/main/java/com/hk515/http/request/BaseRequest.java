/*
 * Collects url, tag and headers through chained setters that return the subclass type R. The
 * subclass's buildRequest turns them into an OkHttp Request via parseUrl and newBuilder. Both
 * execute and enqueue fetch the client's current OkHttpClient when they run, so timeouts changed
 * on HttpClient apply to requests run after the change. enqueue maps OkHttp's two callbacks onto
 * HttpCallback and closes each response itself.
 */
package com.hk515.http.request;

import com.hk515.http.HttpClient;
import com.hk515.http.call.HttpCall;
import com.hk515.http.callback.FileCallback;
import com.hk515.http.callback.HttpCallback;
import com.hk515.http.response.HttpResponse;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request being built: url, headers and tag; subclasses give the method and body. execute runs
 * it on the calling thread, enqueue on OkHttp's workers.
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected final HttpClient client;
    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(HttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R header(String name, String value) {
        // Null names or values are dropped silently; a repeated name replaces the earlier value.
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    protected HttpUrl parseUrl() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        return httpUrl;
    }

    protected Request.Builder newBuilder(HttpUrl httpUrl) {
        Request.Builder builder = new Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header rather than addHeader, so each name appears once in the request.
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    protected abstract Request buildRequest();

    /** Blocks until the whole body is read; a non-2xx answer is returned, not thrown. */
    public HttpResponse execute() throws IOException {
        return HttpResponse.read(client.getOkHttpClient().newCall(buildRequest()).execute());
    }

    public HttpCall enqueue(final HttpCallback callback) {
        // Built first, so a bad url throws on the caller's thread before onBefore runs or anything
        // is queued.
        Request request = buildRequest();
        if (callback != null) {
            callback.onBefore(this);
        }
        final HttpCall httpCall = new HttpCall(client.getOkHttpClient().newCall(request));
        httpCall.rawCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    if (!call.isCanceled()) {
                        callback.onError(httpCall, null, e);
                    }
                    callback.onAfter(httpCall, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback == null) {
                    response.close();
                    return;
                }
                // The body is not read yet: a FileCallback gets this form and streams the body
                // itself, with bodyString() null.
                HttpResponse httpResponse = new HttpResponse(response, null);
                IOException error = null;
                try {
                    if (!response.isSuccessful()) {
                        httpResponse = HttpResponse.read(response);
                        callback.onResponseFailure(httpCall, httpResponse);
                    } else if (callback instanceof FileCallback) {
                        callback.onSuccess(httpCall, httpResponse);
                    } else {
                        httpResponse = HttpResponse.read(response);
                        callback.onSuccess(httpCall, httpResponse);
                    }
                } catch (IOException e) {
                    // Only reading the body throws IOException here. The error is kept so onAfter
                    // receives it, and a canceled call still skips onError.
                    error = e;
                    if (!call.isCanceled()) {
                        callback.onError(httpCall, httpResponse, e);
                    }
                } finally {
                    // Closes the response on every path, including the FileCallback one where no
                    // read closed it.
                    response.close();
                }
                callback.onAfter(httpCall, httpResponse, error);
            }
        });
        return httpCall;
    }
}
