/*
 * Rx mapping step over a Response. When the response succeeded and a user is logged in, it deletes
 * the local chat conversation between the doctor and activity.patientInfo, then passes the
 * response on unchanged.
 */
package com.hk515.jybdoctor.home;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;

import rx.functions.Func1;

class ImChatBindMapper implements Func1<Response, Response> {
	
	final PatientDetailsActivity activity;

	ImChatBindMapper(PatientDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public Response call(Response response) {
		if (response.isSuccess && UserSession.getInstance().isLogin()) {
			// The peer key is the patient's hkId with a "pat_" prefix, e.g. hkId 42 gives pat_42.
			// activity.patientInfo must be non-null here.
			ConversationDao.deleteConversation(UserSession.getInstance().getUser().hkId,
					"pat_" + activity.patientInfo.hkId);
		}
		return response;
	}
}
