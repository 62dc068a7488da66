/*
 * Builds a record holding the crash text, adds the shared device and user fields, and stores it
 * locally through the SDK under type code "3". It runs on the manager's executor.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.report.model.ReportData;

class CrashReportTask implements Runnable {
    final DataReportManager manager;
    final String message;

    CrashReportTask(DataReportManager dataReportManager, String crashMessage) {
        this.manager = dataReportManager;
        this.message = crashMessage;
    }

    @Override
    public void run() {
        ReportData data = new ReportData();
        data.put("crash", message);
        manager.attachCommonParams(data);
        manager.reportSdk.saveData("3", data);
    }

}
