/*
 * Handles the reply to publishing a group announcement from the edit screen. Every outcome first
 * dismisses the loading dialog. Success shows a toast, sets result code 883 and finishes the
 * activity, while either failure only shows the error text.
 */
package com.hk515.jybdoctor.doctor.group;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;

import org.json.JSONObject;

class AnnouncementPublishCallback implements ResponseCallBack {
    final GroupAnnouncementEidtActivity activity;
    AnnouncementPublishCallback(GroupAnnouncementEidtActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(JSONObject result) {
        HttpUtils.dismissLoading();
        activity.showToast("群公告发布成功");
        // The result is set before finish so that it reaches the activity that launched this
        // screen.
        activity.setResult(883);
        activity.finish();
    }
    @Override
    public void onRequestFailure(HttpException e, String error) {
        HttpUtils.dismissLoading();
        activity.showToast(error);
    }
    @Override
    public void onOperationFailure(String error) {
        HttpUtils.dismissLoading();
        activity.showToast(error);
    }
}
