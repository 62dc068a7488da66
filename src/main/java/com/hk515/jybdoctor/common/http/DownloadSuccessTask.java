/*
 * Runnable posted after the file is saved; it reports a File built from saveDir and fileName to
 * onSuccess, then calls onFinished.
 */
package com.hk515.jybdoctor.common.http;

import java.io.File;

class DownloadSuccessTask implements Runnable {
    final DownloadHandler handler;

    DownloadSuccessTask(DownloadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.callback.onSuccess(new File(handler.saveDir, handler.fileName));
        handler.callback.onFinished();
    }
}
