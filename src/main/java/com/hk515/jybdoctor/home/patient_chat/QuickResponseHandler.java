/*
 * Runs on the quick-reply screen and reacts to two messages. what 0 delivers the loaded list: when
 * arg1 is 1001 and a payload is present, it replaces the activity's list and builds a fresh
 * ChooseListAdapter over it. what 301 reports a delete: on success the payload entity is removed
 * from that same list and the adapter is refreshed, and otherwise the payload's text is shown as a
 * toast.
 */
package com.hk515.jybdoctor.home.patient_chat;

import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.jybdoctor.views.ChooseListAdapter;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;

class QuickResponseHandler extends Handler {

    final QuickResponseActivity activity;

    QuickResponseHandler(QuickResponseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // hideLoadState runs before the check, so the loading state clears even when the
                // load failed.
                HttpUtils.hideLoadState(activity);
                if (msg.arg1 == 1001 && msg.obj != null) {
                    activity.quickResponses = (ArrayList<BaseEntity>) msg.obj;
                    activity.adapter = new ChooseListAdapter(activity, activity.quickResponses);
                    activity.listView.setAdapter(activity.adapter);
                }
                break;
            case 301:
                HttpUtils.dismissLoading();
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        BaseEntity item = (BaseEntity) msg.obj;
                        // List.remove(Object) matches by equals, so the payload must equal an
                        // element of quickResponses, or nothing is removed.
                        activity.quickResponses.remove(item);
                        activity.adapter.notifyDataSetChanged();
                        ToastUtils.show("删除成功");
                    }
                } else {
                    ToastUtils.show(msg.obj.toString());
                }
                break;
        }
    }
}
