/*
 * Builds a record holding the action name, adds the shared device and user fields, and stores it
 * locally through the SDK under type code "1". It runs on the manager's executor.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.report.model.ReportData;

class ActionReportTask implements Runnable {
    final DataReportManager manager;
    final String action;

    ActionReportTask(DataReportManager dataReportManager, String actionName) {
        this.manager = dataReportManager;
        this.action = actionName;
    }

    @Override
    public void run() {
        ReportData data = new ReportData();
        data.put("action", action);
        manager.attachCommonParams(data);
        manager.reportSdk.saveData("1", data);
    }

}
