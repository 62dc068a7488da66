/*
 * Turns an Rx blacklist response into a message on the activity's Handler, tagged with the
 * requestCode the caller chose.
 */
package com.hk515.jybdoctor.doctor.group;

import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;

class BlackListResponseCallback extends ResponseSubscriber {
    final GroupBlackListActivity activity;
    final Handler handler;
    final int requestCode;
    BlackListResponseCallback(GroupBlackListActivity activity, Handler handler, int requestCode) {
        this.activity = activity;
        this.handler = handler;
        this.requestCode = requestCode;
    }
    @Override
    public void onSuccess(Response r) {
        // Success forwards r.obj1 as the payload with flag true. Failure sends no payload with
        // flag false. Both use the same requestCode, so the receiver must tell the outcomes apart
        // by the flag.
        HttpUtils.sendDelayedMessage(handler, requestCode, true, r.obj1, 0);
    }
    @Override
    public void onFailure(Response r) {
        HttpUtils.sendDelayedMessage(handler, requestCode, false, null, 0);
    }
}
