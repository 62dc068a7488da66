/*
 * Subscriber for DiagnosisRecordsActivity's record requests, branching on type: 0 is the first
 * load and 2 adds a further page at the front of the list. When the first load has records, it
 * installs a new adapter and scrolls to the end; when it has none, it shows the empty state and
 * disables the right button. A paging load prepends the page, re-sorts and refreshes the markers,
 * and always stops the refresh spinner, even when no page arrived.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 请求消息回调
 */
class DiagnosisRecordsCallback extends ResponseSubscriber {

    final DiagnosisRecordsActivity activity;
    /**
     * 0 for the first load, 2 for a further page; both callbacks ignore any other value.
     */
    final int type;

    DiagnosisRecordsCallback(DiagnosisRecordsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(Response response) {
        switch (type) {
            case 0:
                if(response.obj1 != null){
                    // The adapter is created only here, on the first load, and the paging branch
                    // calls notifyDataSetChanged on this instance.
                    activity.adapter = activity.new RecordAdapter();
                    activity.listView.setAdapter(activity.adapter);
                    // Posted so the selection runs after the list has taken the new adapter; the
                    // task also hides the loading state.
                    activity.listView.post(new ScrollToBottomTask(this));
                    activity.topBar.setRightEnabled(true);
                } else {
                    HttpUtils.showStateWithIcon(activity, "长按聊天记录可以添加到诊疗记录哦\n快去试试吧~", R.drawable.icon_diagnosis_records_empty);
                    activity.topBar.setRightEnabled(false);
                }
                break;
            case 2:
                if(response.obj1 != null){
                    ArrayList<ChatMessage> list = (ArrayList<ChatMessage>) response.obj1;
                    activity.messages.addAll(0, list);
                    // Prepending and then sorting keeps the whole list in messageComparator order,
                    // whatever order the page arrived in.
                    Collections.sort(activity.messages, activity.messageComparator);
                    activity.refreshDateMarkers(activity.messages, true);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show("没有找到更多记录了");
                }
                activity.refreshLayout.setRefreshing(false);

                break;
        }
    }

    @Override
    public void onFailure(Response response) {
        switch (type) {
            case 0:
                HttpUtils.showFailureState(activity, activity);
                break;
            case 2:
                activity.refreshLayout.setRefreshing(false);
                break;
        }
    }
}
