package com.hk515.http.response;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A received response. For ordinary requests the body is read once, before any callback runs,
 * so bodyString() can be called any number of times. A file download reads rawResponse's body
 * itself and leaves bodyString() null.
 */
public class HttpResponse {
    public final Response rawResponse;
    private final String body;

    public HttpResponse(Response rawResponse, String body) {
        this.rawResponse = rawResponse;
        this.body = body;
    }

    /** Reads and closes the body of rawResponse. */
    public static HttpResponse read(Response rawResponse) throws IOException {
        ResponseBody responseBody = rawResponse.body();
        try {
            return new HttpResponse(rawResponse, responseBody == null ? null : responseBody.string());
        } finally {
            rawResponse.close();
        }
    }

    public int code() {
        return rawResponse.code();
    }

    public String message() {
        return rawResponse.message();
    }

    public String bodyString() {
        return body;
    }
}
