/*
 * Request task that fetches the doctor user detail with a GET on doctorUser/getDoctorUserDetail
 * and no query parameters; the activity goes to the RequestTask base and the fragment reference is
 * kept alongside.
 */
package com.hk515.jybdoctor.mine;

import android.app.Activity;

import com.hk515.jybdoctor.common.http.rxhttp.HttpRequests;
import com.hk515.jybdoctor.common.http.rxhttp.RequestTask;
import com.hk515.jybdoctor.common.http.rxhttp.Response;

import java.io.IOException;

import org.json.JSONException;

class MineIndexDoctorDetailRequest extends RequestTask {
  final MineIndexFragment fragment;

  MineIndexDoctorDetailRequest(MineIndexFragment fragment, Activity activity) {
    super(activity);
    this.fragment = fragment;
  }

  @Override
  public Response doRequest() throws IOException, JSONException {
    return HttpRequests.get("doctorUser/getDoctorUserDetail", null);
  }
}
