/*
 * Runnable posted when a download is cancelled; it reports onCancelled and then onFinished to the
 * caller's DownloadCallback.
 */
package com.hk515.jybdoctor.common.http;

class DownloadCancelTask implements Runnable {
    final DownloadHandler handler;

    DownloadCancelTask(DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.callback.onCancelled();
        handler.callback.onFinished();
    }
}
