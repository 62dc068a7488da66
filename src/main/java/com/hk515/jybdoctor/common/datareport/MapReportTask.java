/*
 * Copies every caller-supplied key and value into a record, adds the shared fields and stores the
 * record under type code "1". It runs on the manager's executor.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.report.model.ReportData;

import java.util.Map;

class MapReportTask implements Runnable {
    final DataReportManager manager;
    final Map params;

    MapReportTask(DataReportManager dataReportManager, Map map) {
        this.manager = dataReportManager;
        this.params = map;
    }

    @Override
    public void run() {
        ReportData data = new ReportData();
        data.putAll(params);
        manager.attachCommonParams(data);
        manager.reportSdk.saveData("1", data);
    }

}
