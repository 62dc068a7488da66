/*
 * Response callback for the home advert query, which parses each item of the "data" array with
 * HomeAndFollowUpApi.parseAdvertisement and posts the result under the caller's what code. A
 * missing or empty array still posts with the true flag but with null, so a receiver can tell the
 * no-adverts case from a failure by the flag.
 */
package com.hk515.jybdoctor.home;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Advertisement;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeAdvertCallback implements ResponseCallBack {
    final Handler handler;
    final int what;
    final Activity activity;

    HomeAdvertCallback(Handler handler, int what, Activity activity) {
        this.handler = handler;
        this.what = what;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray jsonarr = response.optJSONArray("data");
        // The length check sends an empty array down the null branch, so a list is never posted
        // empty.
        if (jsonarr != null && jsonarr.length() > 0) {
            List<Advertisement> adverts = new ArrayList<>();
            for (int i = 0; i < jsonarr.length(); i++) {
                adverts.add(HomeAndFollowUpApi.parseAdvertisement(jsonarr.optJSONObject(i)));
            }

            HttpUtils.sendDelayedMessage(handler, what, true, adverts, 0);

        } else {
            HttpUtils.sendDelayedMessage(handler, what, true, null, 0);
        }
    }

    @Override
    public void onRequestFailure(HttpException exception, String errorMsg) {
        onOperationFailure("");
    }

    @Override
    public void onOperationFailure(String response) {
        // Failures use a delay value of 200 where success uses 0, and an empty message is replaced
        // by the request_fail string.
        int delay = 200;

        if (StringUtils2.isEmpty(response)) {
            response = activity.getResources().getString(R.string.request_fail);
        }
        HttpUtils.sendDelayedMessage(handler, what, false, response, delay);
    }
}
