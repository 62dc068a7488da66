/*
 * Handles the server's answer for one uploaded batch, holding the loaded record map and the
 * request body. Success deletes the batch and continues the loop on a new thread. Either failure
 * only logs the message, treating null as empty, and clears uploading; the batch is not deleted
 * here.
 */
package com.hk515.jybdoctor.common.datareport;

import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

class UploadResponseCallback implements ResponseCallBack {
    final UploadCallback callback;
    final Map params;
    final String requestData;

    UploadResponseCallback(UploadCallback uploadCallback, Map map, String requestData) {
        this.callback = uploadCallback;
        this.params = map;
        this.requestData = requestData;
    }

    @Override
    public void onSuccess(JSONObject json) {
        Runnable runnable = new UploadSuccessTask(this);
        // The deletion and the next load run on their own thread rather than the response
        // callback's thread.
        new Thread(runnable).start();
    }

    @Override
    public void onRequestFailure(HttpException e, String msg) {
        String message = msg == null ? "" : msg;
        LogUtils.logInfo("com.hk515.docclient.datareport.DataReportManager", message);
        callback.manager.uploading = false;
    }

    @Override
    public void onOperationFailure(String msg) {
        String message = msg == null ? "" : msg;
        LogUtils.logInfo("com.hk515.docclient.datareport.DataReportManager", message);
        callback.manager.uploading = false;
    }

}
