/*
 * Handles template-list replies: 1001 binds or refreshes the adapters for the own and system
 * template lists, 1002 shows a retryable failure page with any message, and 1003 shows the no-data
 * state.
 */
package com.hk515.jybdoctor.home.tools;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.util.ToastUtils;

/**
 * 加载随访模板列表的回调
 */
class VisitTemplateHandler extends Handler {
    final VisitTemplateActivity activity;
    VisitTemplateHandler(VisitTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Unlike the plan handlers, this one hides only the load-state view and does not dismiss a
        // loading dialog.
        HttpUtils.hideLoadState(activity);

        switch (msg.what) {
        case 1001:
            // The 1001 message carries no data here. myTemplates and systemTemplates are read as
            // they already stand on the activity, and each adapter is created once and then only
            // notified.
            if (activity.myAdapter == null) {
                activity.myAdapter = activity. new TemplateAdapter(activity.myTemplates);
                activity.myListView.setAdapter(activity.myAdapter);
            } else {
                activity.myAdapter.notifyDataSetChanged();
            }

            if (activity.systemAdapter == null) {
                activity.systemAdapter = activity. new TemplateAdapter(activity.systemTemplates);
                activity.systemListView.setAdapter(activity.systemAdapter);
            } else {
                activity.systemAdapter.notifyDataSetChanged();
            }

            // Both list heights are recomputed after binding, because both lists sit inside
            // scrollView; the system list passes an extra argument of 30.
            AppUtils.setListViewHeight(activity.myListView);
            AppUtils.setListViewHeight(activity.systemListView, 30);
            // Scrolling to 0,0 returns the view to the top after the list heights change.
            activity.scrollView.scrollTo(0, 0);

            break;
        case 1002:
            HttpUtils.showFailureState(activity, new VisitTemplateRetryClickListener(this));
            if (msg.obj != null) {
                ToastUtils.show((String) msg.obj);
            }
            break;
        case 1003:
            HttpUtils.showNoDataState(activity);
            break;
        }
    }
}
