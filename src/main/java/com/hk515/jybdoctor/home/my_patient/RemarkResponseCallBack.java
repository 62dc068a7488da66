/*
 * Receives the outcome of the remark save request started in RemarkActivity. Every path dismisses
 * the loading indicator that the activity showed. Success returns the sent text to the calling
 * screen and closes it. Both kinds of failure only show the error message and leave the screen
 * open for another attempt.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.app.Activity;
import android.content.Intent;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.HttpException;
import com.hk515.jybdoctor.entity.ResponseCallBack;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

class RemarkResponseCallBack implements ResponseCallBack {
    final RemarkActivity activity;
    final String text;

    RemarkResponseCallBack(RemarkActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * On success, the sent text is returned under INTENT_RETURN_REMARK.
     */
    @Override // com.hk515.jybdoctor.entity.ResponseCallBack
    public void onSuccess(JSONObject json) {
        HttpUtils.dismissLoading();
        ToastUtils.show("成功");
        Intent intent = new Intent();
        intent.putExtra("INTENT_RETURN_REMARK", this.text);
        // The result is set before finish so that it reaches the screen that started this one.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    @Override // com.hk515.jybdoctor.entity.ResponseCallBack
    public void onRequestFailure(HttpException exception, String errorMsg) {
        HttpUtils.dismissLoading();
        ToastUtils.show(errorMsg);
    }

    @Override // com.hk515.jybdoctor.entity.ResponseCallBack
    public void onOperationFailure(String errorMsg) {
        HttpUtils.dismissLoading();
        ToastUtils.show(errorMsg);
    }
}
