/*
 * Deletes the records the server just accepted, then calls uploadData to load and send the next
 * batch. Deleting first keeps that load from returning the same records.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.util.LogUtils;

class UploadSuccessTask implements Runnable {
    final UploadResponseCallback task;

    UploadSuccessTask(UploadResponseCallback uploadResponseCallback) {
        this.task = uploadResponseCallback;
    }

    @Override
    public void run() {
        task.callback.manager.reportSdk.deleteData(task.params);
        LogUtils.info("DataReportManager  upLoadData  success json:" + task.requestData);
        task.callback.manager.uploadData();
    }

}
