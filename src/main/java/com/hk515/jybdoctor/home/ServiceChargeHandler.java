/*
 * Handles the service-charge screen's network results: it applies the loaded charge status, flips
 * the always-free state after a successful change and shows error messages.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

import org.json.JSONObject;

class ServiceChargeHandler extends Handler {

    final ServiceChargeActivity activity;

    ServiceChargeHandler(ServiceChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Both loading indicators are cleared first, whatever the message code.
        HttpUtils.hideLoadState(activity);
        HttpUtils.dismissLoading();
        switch (msg.what) {
            //修改患者收费服务按钮状态
            case 1314:
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject != null) {
                    activity.handleCharge(jsonObject);
                } else {
                    ToastUtils.show("获取患者服务状态失败");
                }
                break;
            case 1001:
                // The bindingChecked flag is cleared on every successful change.
                if (activity.bindingChecked) {
                    activity.bindingChecked = false;
                }
                // The state is flipped locally and not read back, so a false value becomes true
                // and the view is redrawn with true.
                activity.alwaysFree = !activity.alwaysFree;
                activity.updateChargeView(activity.alwaysFree);
                ToastUtils.show("修改永久免费状态成功");

                break;
            case 1002:
                if (msg.obj != null) {
                    // Only a non-null message, read as a String, is shown.
                    ToastUtils.show((String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
