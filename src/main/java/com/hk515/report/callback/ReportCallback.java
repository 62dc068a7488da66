package com.hk515.report.callback;

import java.util.Map;

/**
 * Result of ReportSdk.loadData: either one batch, or onFinish when nothing is left to upload.
 */
public interface ReportCallback {
    /**
     * @param map         the batch's record ids and types, to hand to ReportSdk.deleteData once uploaded
     * @param requestData the batch as the JSON body of the upload
     */
    void onDataLoaded(Map<String, Object> map, String requestData);

    void onFinish();
}
