/*
 * Adapts the HTTP library's file-download callback to the app's DownloadCallback. Library events
 * become small Runnable tasks posted to MApplication.mainHandler: progress becomes
 * DownloadProgressTask, a saved file becomes DownloadSuccessTask, and failures become
 * DownloadCancelTask or DownloadErrorTask depending on whether the underlying call was cancelled.
 * Each post is skipped when callback is null, because every task dereferences handler.callback.
 */
package com.hk515.jybdoctor.common.http;

import com.hk515.http.call.HttpCall;
import com.hk515.http.callback.FileCallback;
import com.hk515.http.request.BaseRequest;
import com.hk515.http.response.HttpResponse;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.entity.DownloadCallback;
import com.hk515.util.LogUtils;

final class DownloadHandler extends FileCallback {
    final DownloadCallback callback;
    final String saveDir;
    final String fileName;
    final String url;

    DownloadHandler(String responseBodyPath, String tempFilename, DownloadCallback callback, String saveDir, String fileName, String url) {
        // The same directory and name also stay in saveDir and fileName, from which
        // DownloadSuccessTask builds the File it reports.
        super(responseBodyPath, tempFilename);
        this.callback = callback;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.url = url;
    }

    @Override
    public void onBefore(BaseRequest request) {

    }

    @Override
    protected void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        if (callback != null) {
            MApplication.mainHandler.post(new DownloadProgressTask(this, totalSize, currentSize));
        }
    }

    @Override
    protected void onFileSaved(HttpResponse httpResponse) {
        if (callback != null) {
            MApplication.mainHandler.post(new DownloadSuccessTask(this));
        }
    }

    @Override
    public void onAfter(HttpCall request, HttpResponse httpResponse, Exception e) {
        // When the call was cancelled, this reuses onError's cancel branch, so a
        // DownloadCancelTask is posted.
        if (request != null && request.rawCall != null && request.rawCall.isCanceled()) {
            onError(request, httpResponse, e);
        }
    }

    @Override
    public void onResponseFailure(HttpCall request, HttpResponse httpResponse) {
        onError(request, httpResponse, null);
    }

    @Override
    public void onError(HttpCall request, HttpResponse httpResponse, Exception e) {
        if (request != null && request.rawCall != null && request.rawCall.isCanceled()) {
            LogUtils.logInfo("http response", "download request was been canceled,url: " + url);
            if (callback != null) {
                MApplication.mainHandler.post(new DownloadCancelTask(this));
            }
        } else {
            // Status and exception are logged separately because either may be null, for example a
            // network exception with no response.
            if (httpResponse != null) {
                LogUtils.logError("http response error", "url: " + url + "\n" + httpResponse.code() + httpResponse.message());
            }
            if (e != null) {
                LogUtils.logError("http response error", "url: " + url + "\n" + e.getMessage());
            }
            if (callback != null) {
                MApplication.mainHandler.post(new DownloadErrorTask(this));
            }
        }
    }
}
