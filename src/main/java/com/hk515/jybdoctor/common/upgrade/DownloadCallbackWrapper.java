/*
 * Wraps a DownloadCallback so that UpgradeManager's shared downloading flag and downloadFuture are
 * cleared on success, error, cancel and finish. Progress updates are only passed through. A null
 * inner callback is allowed and skipped, so the manager state is still reset.
 */
package com.hk515.jybdoctor.common.upgrade;

import com.hk515.jybdoctor.entity.DownloadCallback;

import java.io.File;

class DownloadCallbackWrapper implements DownloadCallback {

    final UpgradeManager manager;
    final DownloadCallback callback;

    DownloadCallbackWrapper(UpgradeManager manager, DownloadCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(File file) {
        // The state is reset before delegating, so the inner callback already sees downloading as
        // false.
        manager.downloading = false;
        manager.downloadFuture = null;
        if (callback != null) {
            callback.onSuccess(file);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        manager.downloading = false;
        manager.downloadFuture = null;
        if (callback != null) {
            callback.onError(throwable);
        }
    }

    @Override
    public void onCancelled() {
        manager.downloading = false;
        manager.downloadFuture = null;
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    public void onFinished() {
        manager.downloading = false;
        manager.downloadFuture = null;
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onLoading(long total, long current) {
        if (callback != null) {
            callback.onLoading(total, current);
        }
    }
}
