/*
 * Checks the chosen date and time, then prepares the patient-chat intent and a PlusMarkInfo for an
 * add-appointment request. It needs the dialog's confirm step first, which sets skipFlag and
 * pendingTab. Then it checks that the combined date-time is in the future and within range, and
 * takes the patient id from a PatientInfo extra or a patient-id extra. Last, it hands the mark
 * info to showConfirmDialog; PlusSelectDateHandler completes skipIntent once the request succeeds.
 */
package com.hk515.jybdoctor.home.tools;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.PatientInfo;
import com.hk515.jybdoctor.entity.PlusMarkInfo;
import com.hk515.jybdoctor.entity.User;
import com.hk515.jybdoctor.helper.AppUtils;
import com.hk515.jybdoctor.home.patient_chat.PatientChatActivity;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

class SubmitPlusAppointmentListener implements View.OnClickListener {
    final PlusSelectDateActivity activity;

    SubmitPlusAppointmentListener(PlusSelectDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.checkNotExperience(activity)) {
            // Cleared first, so a click that fails any check never leaves an older intent for the
            // handler.
            activity.skipIntent = null;
            if (activity.skipFlag) {
                String skipDate = activity.selectDateText.getText().toString();
                // Only the start of the slot is kept: time text "08:00~09:00" with date text D
                // gives "D~08:00", the string passed to isFutureTime and isBeforeMaxDate.
                String skipTime = activity.selectTimeText.getText().toString().split("~")[0];
                skipDate += "~" + skipTime;
                // Check pre-condition
                if (activity.isFutureTime(skipDate)) {
                    // A true result ends the click with the 30-day-limit toast.
                    if (activity.isBeforeMaxDate(skipDate)) {
                        ToastUtils.show("最多可发起30天内的预约");
                        return;
                    }
                    PatientInfo patientInfo = (PatientInfo) activity.getIntent().getSerializableExtra("PATIENT_INFO");
                    // Defaults to true, so without this extra the patient id must come from
                    // extraSkipPatientId.
                    boolean needGenerateTag = activity.getIntent().getBooleanExtra(PlusSelectDateActivity.extraSkipChat, true);
                    if (needGenerateTag || patientInfo != null) {
                        activity.skipIntent = new Intent(activity, PatientChatActivity.class);
                        String patientId = "";
                        // Without the flag, pass the conversation as Extra and use the
                        // patient's id; otherwise take the patient id from the intent
                        if (!needGenerateTag) {
                            User user = UserSession.getInstance().getUser();
                            // patientInfo is non-null here, since the enclosing condition requires
                            // it when needGenerateTag is false; the conversation pairs the session
                            // user's hkId with "pat_" plus the patient's hkId.
                            Conversation conversation = new Conversation(user.hkId, "pat_" + patientInfo.hkId, "", "", 0);
                            activity.skipIntent.putExtra("EXTRA_DATA", conversation);
                            patientId = patientInfo.hkId;
                        } else {
                            patientId = activity.getIntent().getStringExtra(PlusSelectDateActivity.extraSkipPatientId);
                            if (StringUtils2.isEmpty(patientId)) {
                                ToastUtils.show("传入患者错误");
                                return;
                            }
                        }
                        // Prepare the PlusMarkInfo before we step into PatientChatActivity
                        PlusMarkInfo markInfo = new PlusMarkInfo();
                        markInfo.setHourPeriodType(activity.pendingTab);
                        markInfo.setAdditionDateTime(activity.selectDateText.getText().toString());
                        // The time is stored as shown, with both ends of the slot, unlike the
                        // start-only string checked above.
                        markInfo.setHourPeriods(activity.selectTimeText.getText().toString());
                        activity.showConfirmDialog(markInfo, patientId);
                    } else {
                        ToastUtils.show("患者传入错误");
                    }
                } else {
                    ToastUtils.show("预约时间需大于当前时间");
                }
            } else {
                ToastUtils.show("需选择日期及时段才能发起预约");
            }
        }
    }
}
