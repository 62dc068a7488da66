/*
 * Builds the POST body in buildRequest, reading the client's current common parameters each time.
 * A non-null jsonBody wins: the common parameters are appended to the query string and any params
 * are ignored. Otherwise both maps are merged into a form body.
 */
package com.hk515.http.request;

import com.hk515.http.HttpClient;
import com.hk515.http.model.RequestParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST with either form parameters or a JSON body. The common parameters go into the form,
 * where the request's own parameter of the same name wins, or into the query of a JSON post.
 */
public class PostRequest extends BaseRequest<PostRequest> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private RequestParams params;
    private String jsonBody;

    public PostRequest(HttpClient client, String url) {
        super(client, url);
    }

    public PostRequest params(RequestParams params) {
        this.params = params;
        return this;
    }

    public PostRequest jsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
        return this;
    }

    @Override
    protected Request buildRequest() {
        HttpUrl httpUrl = parseUrl();
        Map<String, String> common = client.getCommonParams();
        RequestBody body;
        if (jsonBody != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : common.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = urlBuilder.build();
            // Sent as application/json in UTF-8, with the text passed through as given.
            body = RequestBody.create(JSON, jsonBody);
        } else {
            // Own names shadow common ones. Common {a=1, b=2} with own {b=3} gives the form a=1,
            // b=3, with common entries first in insertion order and own ones after in
            // ConcurrentHashMap's unspecified order.
            Map<String, Object> own = params == null ? null : params.urlParams;
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : common.entrySet()) {
                if (own == null || !own.containsKey(entry.getKey())) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            if (own != null) {
                for (Map.Entry<String, Object> entry : own.entrySet()) {
                    // ConcurrentHashMap holds no null values, so String.valueOf here never
                    // produces the text null for an own value.
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            body = form.build();
        }
        return newBuilder(httpUrl).post(body).build();
    }
}
