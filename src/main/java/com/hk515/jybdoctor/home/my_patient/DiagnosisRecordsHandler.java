/*
 * Handles message 701, the outcome of deleting selected medical records. On success (arg1 1001) it
 * removes each message whose recordId is in the selection, refreshes the date markers and the
 * list, clicks the top-right button, and shows the empty state when no messages remain. On failure
 * it toasts the text carried in obj. Both outcomes dismiss loading, make the delete button
 * clickable again and clear the selection.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.ToastUtils;

/**
 * 处理消息删除回调
 */
class DiagnosisRecordsHandler extends Handler{

    final DiagnosisRecordsActivity activity;

    DiagnosisRecordsHandler(DiagnosisRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701:
                //删除 成功
                if (msg.arg1 == 1001) {
                    // Walks backwards, so removing an element does not shift the indices still to
                    // be visited.
                    for (int i = activity.messages.size() - 1; i >= 0; i--) {
                        ChatMessage message1 = activity.messages.get(i);
                        //删除在选中中的id
                        for (String id : activity.selectedRecordIds) {
                            if (id.equals(message1.recordId)) {
                                activity.messages.remove(message1);
                                break;
                            }
                        }
                    }
                    activity.refreshDateMarkers(activity.messages, true);
                    activity.adapter.notifyDataSetChanged();
                    ToastUtils.show("删除成功");
                    // Above ICE_CREAM_SANDWICH_MR1, callOnClick runs the button's listener without
                    // performClick's extra effects such as the click sound; older versions use
                    // performClick.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        activity.findViewById(R.id.top_right).callOnClick();
                    } else {
                        activity.findViewById(R.id.top_right).performClick();
                    }
                    if(activity.messages.isEmpty()){
                        activity.topBar.setRightEnabled(false);
                        HttpUtils.showStateWithIcon(activity, "长按聊天记录可以添加到诊疗记录哦\n快去试试吧~", R.drawable.icon_diagnosis_records_empty);
                    }
                }
                //删除 失败
                else {
                    // obj must be non-null here; DeleteRecordsCallback always sends either the
                    // server text or request_fail on failure.
                    String message = msg.obj.toString();
                    ToastUtils.show(message);
                }
                HttpUtils.dismissLoading();
                activity.deleteButton.setClickable(true);
                // Cleared only after the removal loop, which reads the selection.
                activity.selectedRecordIds.clear();//清空选中id
                break;
        }
    }
}
