/*
 * Applies schedule-loading results to MyscheduleActivity on the thread that owns this handler.
 * Code 1001 adds new visits to the list, and on the first arrival it also builds the adapter and
 * the calendar dates. Code 1003 shows the empty footer, and code 1002 shows an error toast. Every
 * message, whether handled or not, dismisses the loading dialog.
 */
package com.hk515.jybdoctor.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.hk515.jybdoctor.entity.TodayvisitInfo;
import com.hk515.util.ToastUtils;

class MyscheduleHandler extends Handler {

    final MyscheduleActivity activity;

    MyscheduleHandler(MyscheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                if (msg.obj != null) {
                    // The first non-null result after needReload was set clears the flag, so the
                    // flag affects only one arrival.
                    if (activity.needReload) {
                        activity.todayVisitInfo = null;
                        activity.needReload = false;
                    }

                    activity.todayVisitInfo = (TodayvisitInfo) msg.obj;

                    // Schedules are appended, not replaced. This handler never clears visitItems,
                    // so items from earlier arrivals stay in the list.
                    activity.visitItems.addAll(activity.todayVisitInfo.getSchedules());
                }

                // A null adapter marks the first load. Only then are the list view, the adapter
                // and the calendar's other dates set up; later arrivals just refresh the list.
                if (activity.visitAdapter == null) {
                    activity.initListView();
                    activity.visitAdapter = activity.new VisitItemAdapter(activity.visitItems);

                    activity.listView.setAdapter(activity.visitAdapter);

                    // 初始化calendarDates
                    activity.calendarDates = activity.todayVisitInfo.getScheduleDates();
                    activity.calendarView.setOtherDates(activity.calendarDates);
                } else {
                    activity.visitAdapter.notifyDataSetChanged();
                }

                activity.todayDateView.setText(activity.todayVisitInfo.getAppointmentStatus());

                // The empty footer follows the accumulated item count. For example, 0 items shows
                // it and 3 items hide it.
                if (activity.visitItems.size() > 0) {
                    activity.noFootView.setVisibility(View.GONE);
                } else {
                    activity.noFootView.setVisibility(View.VISIBLE);
                }
                break;
            case 1003:
                activity.noFootView.setVisibility(View.VISIBLE);
                break;
            case 1002:
                if (msg.obj != null) {
                    ToastUtils.show((String) msg.obj);
                }
                break;
        }
        activity.loadingDialog.dismiss();
    }
}
