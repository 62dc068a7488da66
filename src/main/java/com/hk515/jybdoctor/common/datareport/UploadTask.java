/*
 * Asks the SDK for at most 50 stored records on the thread started by uploadData. The results are
 * delivered to the given callback, which is UploadCallback when started from uploadData.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.report.callback.ReportCallback;

class UploadTask implements Runnable {
    final ReportCallback callback;
    final DataReportManager manager;

    UploadTask(ReportCallback reportCallback, DataReportManager dataReportManager) {
        this.callback = reportCallback;
        this.manager = dataReportManager;
    }

    @Override
    public void run() {
        manager.reportSdk.loadData(50, callback);
    }

}
