/*
 * Request task for the app version check. doRequest performs a GET on home/queryAppVersionInfo
 * with no parameters and returns the raw Response, the type ParseUpgradeInfoFunction takes as
 * input.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

class VersionInfoRequest extends RequestTask {

    final UpgradeManager manager;

    VersionInfoRequest(UpgradeManager manager, Activity context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public Response doRequest() throws IOException, JSONException {
        return HttpRequests.get("home/queryAppVersionInfo", null);
    }
}
