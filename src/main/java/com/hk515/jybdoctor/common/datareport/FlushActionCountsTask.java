/*
 * Turns each buffered action count into one stored record carrying the action name and its count
 * as runNum, then empties the map. startUpload queues this task before each upload pass.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.report.model.ReportData;

import java.util.Map;

class FlushActionCountsTask implements Runnable {
    final DataReportManager manager;

    FlushActionCountsTask(DataReportManager dataReportManager) {
        this.manager = dataReportManager;
    }

    @Override
    public void run() {
        if (!manager.actionCounts.isEmpty()) {
            // Each entry becomes its own record; for example, {"open"=3} gives action "open" and
            // runNum "3".
            for (Map.Entry<String, Integer> entry : manager.actionCounts.entrySet()) {
                Object objAction = entry.getKey();
                Object objCount = entry.getValue();

                if (objAction != null && objCount != null) {
                    ReportData data = new ReportData();
                    data.put("action", objAction.toString());
                    data.put("runNum", objCount.toString());
                    manager.attachCommonParams(data);
                    manager.reportSdk.saveData("1", data);
                }
            }

            manager.actionCounts.clear();
        }
    }

}
