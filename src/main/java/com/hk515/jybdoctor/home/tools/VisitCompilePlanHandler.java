/*
 * Handles server replies for the plan-editing screen. After deletion it leaves for the patient
 * details or the plan list, and after saving it flags the details screen for reload and closes. On
 * 777 it opens a patient chat that carries the plan. Error text is shown in a dialog, and every
 * message first dismisses the loading dialog.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.home.PatientDetailsActivity;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.hk515.util.LogUtils;
import com.hk515.util.ToastUtils;

class VisitCompilePlanHandler extends Handler {
  final VisitComplilePlanActivity activity;

  VisitCompilePlanHandler(VisitComplilePlanActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    HttpUtils.dismissLoading();
    switch (msg.what) {
      case 999 :
        LogUtils.error("患者详情：" + activity.getIntent().getIntExtra("REMIND_VISIT", 0));
        // REMIND_VISIT defaults to 0, so only a launch that passed exactly 8 returns to the
        // patient details; any other value goes to VisitPlanActivity.
        if (activity.getIntent().getIntExtra("REMIND_VISIT", 0) == 8) {
          Intent intent3 = new Intent(activity, PatientDetailsActivity.class);
          // CLEAR_TOP closes the activities above an existing PatientDetailsActivity in the task
          // instead of stacking another copy on top.
          intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent3.putExtra("PATIENT_ID", activity.patientUserId);
          activity.finishWithIntent("删除随访计划成功", intent3);
        } else {
          Intent intent2 = new Intent(activity,
              VisitPlanActivity.class);
          activity.finishWithIntent("删除随访计划成功", intent2);
        }
        break;
      case 888 :
        ToastUtils.show("保存随访计划成功");
        // The static flag makes VisitPlanDetailsActivity reload its plan in onResume when the user
        // returns to it.
        VisitPlanDetailsActivity.needRefresh = true;
        activity.finishWithAnim(R.anim.activity_out_top_to_bottom);
        break;
      case 1002 :
        if (msg.obj != null) {
          String message = (String) msg.obj;
          DialogHelper.showSingleDialog(activity, 0, message, null);
        }
        break;
      case 777 :
        if (UserSession.getInstance().isLogin()) {
          // If the user is logged in but any of these is null, nothing happens and no message
          // appears.
          if (activity.visitInfo != null && activity.itemAdapter != null
              && activity.patient != null) {
            // The plan handed to the chat carries the next reminder time computed by the item
            // adapter.
            activity.visitInfo.setNextRemindTime(activity.itemAdapter
                .getNextRemindTime());
            Intent i = new Intent(activity, PatientChatActivity.class);
            i.putExtra("EXTRA_FLOW_UP", activity.visitInfo);
            i.putExtra("EXTRA_DATA",
                new Conversation(UserSession.getInstance().getUser().hkId, "pat_"
                    + activity.patient.hkId, "", "", 0L));
            ActivityStack.getInstance().finishAllExceptMain();
            activity.startActivity(i);
          }
        } else {
          // When no user is logged in, only a toast with an error code is shown.
          ToastUtils.show("参数错误，错误码：655998");
        }
        break;
      default:
    }
  }
}
