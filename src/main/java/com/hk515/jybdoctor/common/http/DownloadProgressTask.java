/*
 * Runnable that forwards one progress snapshot to onLoading; the constructor takes total before
 * current and passes them on in that same order.
 */
package com.hk515.jybdoctor.common.http;

class DownloadProgressTask implements Runnable {
    final DownloadHandler handler;
    final long total;
    final long current;

    DownloadProgressTask(DownloadHandler handler, long total, long current) {
        this.handler = handler;
        this.total = total;
        this.current = current;
    }

    @Override
    public void run() {
        handler.callback.onLoading(total, current);
    }
}
