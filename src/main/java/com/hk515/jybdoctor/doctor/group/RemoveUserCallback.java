/*
 * Subscriber for a member removal on the blacklist screen. On success it shows a success toast,
 * flags the doctor as removed and refreshes the activity's adapter. On failure it shows the
 * server's message or request_fail. Both paths then dismiss the loading indicator.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.DoctorInfo;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class RemoveUserCallback extends ResponseSubscriber {
    final GroupBlackListActivity activity;
    final DoctorInfo doctorInfo;

    RemoveUserCallback(GroupBlackListActivity activity, DoctorInfo doctorInfo) {
        this.activity = activity;
        this.doctorInfo = doctorInfo;
    }

    @Override
    public void onSuccess(Response response) {
        ToastUtils.show(R.string.ope_success);
        // The doctor stays in the adapter's data; only the flag changes before
        // notifyDataSetChanged.
        doctorInfo.setIsRemove(true);
        activity.adapter.notifyDataSetChanged();

        HttpUtils.dismissLoading();
    }

    @Override
    public void onFailure(Response response) {
        // A null response or a blank msg falls back to the request_fail string.
        if (response != null && !StringUtils2.isEmpty(response.msg)) {
            ToastUtils.show(response.msg);
        } else {
            ToastUtils.show(R.string.request_fail);
        }
        HttpUtils.dismissLoading();
    }
}
