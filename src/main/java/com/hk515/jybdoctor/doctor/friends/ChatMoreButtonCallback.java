package com.hk515.jybdoctor.doctor.friends;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.util.StringUtils2;

/**
 * Adds the clinical-practice entry to the chat's "more" panel once the home info refresh brings
 * its URL; a failed refresh leaves the panel as it is.
 */
class ChatMoreButtonCallback implements HomeInfoManager.RefreshListener {
    final DoctorChatActivity activity;

    ChatMoreButtonCallback(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (!StringUtils2.isEmpty(HomeInfoManager.bpChatUrl)) {
            activity.addCustomMenuItem(R.id.text_bmj, R.drawable.selector_chat_more_bmj, "最佳临床实践", activity.ll_more_1);
        }
    }

    @Override
    public void onFailure() {
    }
}
