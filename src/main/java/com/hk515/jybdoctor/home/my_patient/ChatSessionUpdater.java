/*
 * Rx map step that passes every response through unchanged; after a successful response, and only
 * while a user is logged in, it first deletes the local conversation between that user and the
 * detail screen's patient.
 */
package com.hk515.jybdoctor.home.my_patient;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;

import rx.functions.Func1;

/**
 * 更新聊天记录
 */
class ChatSessionUpdater implements Func1<Response, Response> {
    final PatientDetailsActivity activity;

    ChatSessionUpdater(PatientDetailsActivity detailsActivity) {
        activity = detailsActivity;
    }

    @Override
    public Response call(Response response) {
        if (response.isSuccess && UserSession.getInstance().isLogin()) {
            // The conversation key is the patient's hkId prefixed with "pat_", so
            // activity.patientInfo must already be set when this runs.
            ConversationDao.deleteConversation(UserSession.getInstance().getUser().hkId, "pat_" + activity.patientInfo.hkId);
        }
        return response;
    }
}
