/*
 * Rx map step run after a friend deletion that removes the local chat conversation with that
 * doctor, then passes the response on.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.ConversationDao;

import rx.functions.Func1;

class DoctorPageFriendSyncFunc implements Func1<Response, Response> {
  final DoctorPageDeleteDoctorListener parent;

  DoctorPageFriendSyncFunc(DoctorPageDeleteDoctorListener parent) {
    this.parent = parent;
  }

  @Override
  public Response call(Response response) {
    // The conversation key is doc_ plus the doctorId, under the session user's hkId; the caller
    // schedules this on an io thread.
    ConversationDao.deleteConversation(UserSession.getInstance().getUser().hkId, "doc_" + this.parent.activity.doctorId);
    return response;
  }
}
