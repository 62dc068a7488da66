/*
 * Completes a PDF download started by DocumentOpener: on success it hides the loading indicator
 * and opens the target file, and on error it deletes the file and hides the indicator.
 */
package com.hk515.jybdoctor.discover.pdf;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.DownloadCallback;

import java.io.File;

final class PdfDownloadCallback implements DownloadCallback {

    final Activity activity;
    final File file;

    PdfDownloadCallback(Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(File result) {
        HttpUtils.dismissLoading();
        // Opens the file given at construction, not the result argument.
        DocumentOpener.openPdfLocally(activity, file.getPath());
    }

    @Override
    public void onError(Throwable ex) {
        // Deleting the partial file means the next openDocument call downloads it again.
        file.delete();
        HttpUtils.dismissLoading();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onLoading(long total, long current) {

    }
}
