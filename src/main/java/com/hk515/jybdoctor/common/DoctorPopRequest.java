/*
 * Home-page statistics request used by HomeInfoManager: a GET to doctorHomePage/getDoctorPop that
 * carries the app's version code as versionNumber. HomeDataFunc reads the counts, upgrade flags
 * and URLs out of its data object. The activity is only passed on to RequestTask.
 */
package com.hk515.jybdoctor.common;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.helper.ParamsBuilder;

import java.io.IOException;

import org.json.JSONException;

final class DoctorPopRequest extends RequestTask {

        DoctorPopRequest(Activity activity) {
            super(activity);
        }

        @Override
        public Response doRequest() throws IOException, JSONException {
            int versionCode = com.hk515.util.AppUtils.getVersionCode();
            ParamsBuilder builder = new ParamsBuilder();
            builder.put("versionNumber", Integer.valueOf(versionCode));
            return HttpRequests.get("doctorHomePage/getDoctorPop", builder.getParams());
        }
    }
