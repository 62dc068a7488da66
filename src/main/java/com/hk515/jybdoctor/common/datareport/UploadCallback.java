/*
 * Receives each batch loaded by UploadTask and posts its serialized body to the collection
 * endpoint chosen by AppConfig. The result goes to UploadResponseCallback, which keeps the record
 * map so the batch can be deleted after success.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.report.callback.ReportCallback;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.StringUtils2;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;

import java.util.Map;

class UploadCallback implements ReportCallback {
    final DataReportManager manager;

    UploadCallback(DataReportManager dataReportManager) {
        this.manager = dataReportManager;
    }

    @Override
    public void onDataLoaded(final Map<String, Object> map, String requestData) {

        try {
            ResponseCallBack responseCallBack = new UploadResponseCallback(this, map, requestData);
            // Address choice: environment 2 uses the main collection address. Otherwise, a
            // non-empty testUrl plus the collection path is used. Failing that, environment 0 uses
            // the collectiontest path, and any other value uses the test host.
            String url = AppConfig.environment == 2 ? "https://datacollect.example/datacollectapi/collection/"
                    : !StringUtils2.isEmpty(AppConfig.testUrl) ? AppConfig.testUrl + "datacollectapi/collection/"
                    : AppConfig.environment == 0 ? "https://datacollect.example/datacollectapi/collectiontest/"
                    : "http://datacollect-test.example/datacollectapi/collection/";
            HttpUtils.doRequest(null, null, "", url, responseCallBack, null, requestData);
        } catch (Exception e) {
            // Resetting the flag lets a later startUpload begin a new loop after a request could
            // not be sent.
            manager.uploading = false;
            LogUtils.logInfo("com.hk515.docclient.datareport.DataReportManager", "数据上报异常," + e.getMessage());
        }
    }

    @Override
    public void onFinish() {
        LogUtils.info("DataReportManager  upLoadData  sendDataFinsh");
        manager.uploading = false;
    }
}
