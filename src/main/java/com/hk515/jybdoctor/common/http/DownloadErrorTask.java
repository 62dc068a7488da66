/*
 * Runnable posted when a download fails; it passes a generic failure Throwable to onError, then
 * calls onFinished.
 */
package com.hk515.jybdoctor.common.http;

class DownloadErrorTask implements Runnable {
    final DownloadHandler handler;

    DownloadErrorTask(DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.callback.onError(new Throwable("下载失败"));
        handler.callback.onFinished();
    }
}
