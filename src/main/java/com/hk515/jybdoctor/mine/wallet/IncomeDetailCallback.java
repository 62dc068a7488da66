/*
 * Turns the income-detail reply into an immediate handler message. Each element of the data array
 * is parsed by WalletApi.parseHistoricalRecord into a list that is sent under code 1001. A missing
 * or empty array sends code 1003 with null. Both kinds of failure send code 1002 with the error
 * text.
 */
package com.hk515.jybdoctor.mine.wallet;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HistoricalpaymentrecordsInfo;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class IncomeDetailCallback implements ResponseCallBack {
    final Handler handler;

    IncomeDetailCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(JSONObject jsonData) {
        LogUtils.error(jsonData.toString());

        List<HistoricalpaymentrecordsInfo> recordList = new ArrayList<>();

        JSONArray itemListData = jsonData.optJSONArray("data");

        if (itemListData != null && itemListData.length() > 0) {
            for (int i = 0; i < itemListData.length(); i++) {
                // A non-object element gives null from optJSONObject, and parseHistoricalRecord
                // turns that into an empty record, so it is not skipped.
                recordList.add(WalletApi.parseHistoricalRecord(itemListData.optJSONObject(i)));
            }
            HttpUtils.sendDelayedMessage(handler, 1001, true, recordList, 0);


        } else {
            HttpUtils.sendDelayedMessage(handler, 1003, true, null, 0);
        }

    }

    @Override
    public void onRequestFailure(HttpException exception, String errorMessage) {
        onOperationFailure(errorMessage);
    }

    @Override
    public void onOperationFailure(String errorMessage) {
        HttpUtils.sendDelayedMessage(handler, 1002, false, errorMessage, 0);
    }

}
