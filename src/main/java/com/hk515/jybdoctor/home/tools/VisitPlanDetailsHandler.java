/*
 * Handles plan-detail replies by message code: 1001 shows the loaded plan, 1002 reports a failure,
 * 1003 shows the empty state and 999 closes the screen. Every message first clears the load-state
 * view and the loading dialog. The editEnabled flag, set on a successful load, decides how later
 * failures appear.
 */
package com.hk515.jybdoctor.home.tools;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.VisitInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.HomeState;
import com.hk515.util.ToastUtils;

/**
 * 加载随访计划详细的请求回调！
 */
class VisitPlanDetailsHandler extends Handler {
    final VisitPlanDetailsActivity activity;

    VisitPlanDetailsHandler(VisitPlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpUtils.hideLoadState(activity);
        HttpUtils.dismissLoading();

        switch (msg.what) {
        case 1001:
            // editEnabled becomes true even when msg.obj is null, so a 1001 reply with no plan
            // still switches later failures to dialog mode.
            activity.editEnabled = true;
            if (msg.obj != null) {
                activity.setupFooter();

                activity.plan = (VisitInfo) msg.obj;
                activity.showPlan(activity.plan);
            }
            break;
        case 1002:
            // Before any successful load, a failure replaces the screen with a retry page that
            // reloads the plan. After a load, the message is shown in a dialog over the existing
            // plan instead.
            if (!activity.editEnabled) {
                HttpUtils.showFailureState(activity, new VisitPlanDetailsRetryListener(this));
            }

            if (msg.obj != null && activity.editEnabled) {
                String message = (String) msg.obj;
                DialogHelper.showSingleDialog(activity, 0, message, null);
            }
            break;
        case 1003:
            HttpUtils.showNoDataState(activity);
            break;
        case 999:
            // Code 999 flags HomeState.needRefreshPlans, shows a toast and closes this screen.
            HomeState.needRefreshPlans = true;
            ToastUtils.show("删除计划成功");
            activity.finish();
            break;
        }
    }
}
