/*
 * Handles the reset reply for the second step under what 0. Whatever the outcome, it makes submit
 * clickable again and dismisses the loading view. If arg1 is 1001 it toasts success, sets
 * RESULT_OK and finishes; otherwise it toasts the error text when there is one.
 */
package com.hk515.jybdoctor.init.find_pwd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

class SecondActivityHandler extends Handler
{

    final FindPasswordSecondActivity activity;

    SecondActivityHandler(FindPasswordSecondActivity a)
    {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 0:
                activity.submitButton.setClickable(true);
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    ToastUtils.show("密码修改成功，请重新登录");
                    // 设置result——OK，返回第一步的activity
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (msg.obj != null) {
                    ToastUtils.show(msg.obj.toString());
                }

                break;
            default:
                break;
        }
    }
}
