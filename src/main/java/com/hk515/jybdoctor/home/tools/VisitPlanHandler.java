/*
 * Handles plan-list replies: 1001 appends the received plans to visitList and shows them, 1002
 * shows a retryable failure page plus any message, and 1003 shows the no-data view. Each message
 * first clears the load state and the loading dialog.
 */
package com.hk515.jybdoctor.home.tools;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.ToastUtils;

import java.util.List;

/**
 * 随访计划列表的获取回调！
 */
class VisitPlanHandler extends Handler {
    final VisitPlanActivity activity;
    VisitPlanHandler(VisitPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        HttpUtils.hideLoadState(activity);
        HttpUtils.dismissLoading();

        switch (msg.what) {
        case 1001:
            activity.needsReload = true;
            if (msg.obj != null) {
                // Results are appended to the existing visitList, so a reload that does not clear
                // the list first shows earlier entries again.
                activity.visitList.addAll(((List) msg.obj));
            }

            // The adapter is built once over visitList, and later replies only notify it. This
            // works because the same list object is changed in place.
            if (activity.adapter == null) {
                activity.adapter = activity. new VisitInfoAdapter(activity.visitList);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }

            // A success that leaves the list empty, for example a null obj on the first load,
            // still ends in the no-data view.
            if (activity.visitList.size() == 0) {
                HttpUtils.addLoadStateView(activity, activity.getNoDataView());
            }

            break;
        case 1002:
            HttpUtils.showFailureState(activity, new VisitPlanRetryClickListener(this));
            if (msg.obj != null) {
                ToastUtils.show((String) msg.obj);
            }
            break;
        case 1003:
            HttpUtils.addLoadStateView(activity, activity.getNoDataView());
            break;
        }
    }
}
