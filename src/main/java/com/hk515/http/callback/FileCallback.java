/*
 * Streams a successful response body into a file in 8192-byte chunks and reports progress to the
 * subclass. A report goes out at most about every 200 ms, plus once when the last byte arrives.
 * onSuccess runs on the OkHttp worker with the body still unread. onFileSaved follows only after
 * the whole body is written and both streams are closed.
 */
package com.hk515.http.callback;

import com.hk515.http.call.HttpCall;
import com.hk515.http.response.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves a successful response body to destFileDir/destFileName, reporting progress on the way.
 * A failed write deletes the partial file and goes to onError, unless the call was canceled.
 */
public abstract class FileCallback implements HttpCallback {
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onSuccess(HttpCall request, HttpResponse httpResponse) {
        File file = new File(destFileDir, destFileName);
        try {
            saveFile(httpResponse, file);
        } catch (Exception e) {
            // Any exception lands here, including one thrown by downloadProgress, and the partial
            // file is removed before deciding whether to report.
            file.delete();
            if (request == null || request.rawCall == null || !request.rawCall.isCanceled()) {
                onError(request, httpResponse, e);
            }
            return;
        }
        onFileSaved(httpResponse);
    }

    private void saveFile(HttpResponse httpResponse, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        ResponseBody body = httpResponse.rawResponse.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        // Starting from 0 rather than from start makes the first chunk always report, since now is
        // in epoch milliseconds.
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                // current == total forces a final report even inside the interval; with an unknown
                // length (contentLength -1) it never matches.
                if (now - lastReport >= PROGRESS_INTERVAL_MS || current == total) {
                    lastReport = now;
                    // Clamped to 1 ms so a very fast first chunk cannot divide by zero. For
                    // example, 500 of 1000 bytes after 250 ms gives progress 0.5 and speed 500 *
                    // 1000 / 250 = 2000 bytes per second.
                    long elapsed = Math.max(1, now - start);
                    downloadProgress(current, total, total > 0 ? current * 1f / total : 0f, current * 1000 / elapsed);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
    }

    /** progress is current / total, 0 when the length is unknown; networkSpeed in bytes per second. */
    protected abstract void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    protected abstract void onFileSaved(HttpResponse httpResponse);
}
