/*
 * GET request without parameters to doctorHomePage/experienceInterface, created by
 * ExperienceRequestFunc for the experience chat sync. SessionDataFunc reads the doctorsSessionData
 * and paitentAndDoctorSessionData arrays from its data object.
 */
package com.hk515.jybdoctor.common;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

class ExperienceRequest extends RequestTask {
        final ExperienceRequestFunc parent;


        ExperienceRequest(ExperienceRequestFunc experienceRequestFunc, Activity activity) {
            super(activity);
            parent = experienceRequestFunc;
        }

        @Override
        public Response doRequest() throws IOException, JSONException {
            return HttpRequests.get("doctorHomePage/experienceInterface", null);
        }
    }
