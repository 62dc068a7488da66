/*
 * Rx mapping step that turns the data array of a successful blacklist response into a list of
 * doctors, parsed one by one with StudioRequests.parseDoctorInfo. The list is stored in obj1.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.doctor.studio.StudioRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

class BlackListParser implements Func1<Response, Response> {

    final GroupBlackListActivity activity;

    BlackListParser(GroupBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Response call(Response response) {
        // A failed response is returned untouched; its data array is not read.
        if (response.isSuccess) {
            JSONArray jsonArray = response.jsonObject.optJSONArray("data");
            // A missing or empty array leaves obj1 as it was, rather than setting an empty list.
            if (jsonArray != null && jsonArray.length() > 0) {
                List doctorList = new ArrayList<>();
                // Exactly one entry is added per array element, in the server's order.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    doctorList.add(StudioRequests.parseDoctorInfo(jsonObject));
                }
                response.obj1 = doctorList;
            }
        }
        return response;
    }
}
