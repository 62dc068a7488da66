package com.hk515.http.request;

import com.hk515.http.HttpClient;

import okhttp3.Request;

/**
 * A GET of a file, to be enqueued with a FileCallback. The file is fetched from the url as given,
 * without the common parameters.
 */
public class DownloadRequest extends BaseRequest<DownloadRequest> {

    public DownloadRequest(HttpClient client, String url) {
        super(client, url);
    }

    @Override
    protected Request buildRequest() {
        return newBuilder(parseUrl()).get().build();
    }
}
