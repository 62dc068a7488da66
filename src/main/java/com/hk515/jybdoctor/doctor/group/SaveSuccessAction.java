/*
 * Success step of the group-edit save chain: it closes the loading dialog, shows a fixed toast and
 * lets the activity finish with its result.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.ToastUtils;

import rx.functions.Action1;

class SaveSuccessAction implements Action1<Object> {
    final GroupDataEditActivity activity;

    SaveSuccessAction(GroupDataEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // The cast assumes a Response, as UpdateRequestFunc's request yields and SaveFinishFunc
        // passes through.
        Response response = (Response) o;
        onSaveSuccess(response);
    }

    /* business request finished with success :update ui here */
    public void onSaveSuccess(Response response) {
        HttpUtils.dismissLoading();
        ToastUtils.show("\u4fdd\u5b58\u6210\u529f");
        activity.finishWithResult();
    }
}
