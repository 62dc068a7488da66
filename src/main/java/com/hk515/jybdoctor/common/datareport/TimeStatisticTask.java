/*
 * Records how long has passed since the given start time, measured when the task runs on the
 * executor rather than when it was queued. A start of 1000 ms and a run at 1350 ms store "350"
 * under type code "2".
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.report.model.ReportData;

class TimeStatisticTask implements Runnable {
    final DataReportManager manager;
    final long startTime;
    final String name;

    TimeStatisticTask(DataReportManager dataReportManager, long currentTime, String timeName) {
        this.manager = dataReportManager;
        this.startTime = currentTime;
        this.name = timeName;
    }

    @Override
    public void run() {
        long costTime = System.currentTimeMillis() - startTime;
        ReportData data = new ReportData();
        data.put("timeStatisticName", name);
        data.put("timeValue", String.valueOf(costTime));
        manager.attachCommonParams(data);
        manager.reportSdk.saveData("2", data);
    }

}
