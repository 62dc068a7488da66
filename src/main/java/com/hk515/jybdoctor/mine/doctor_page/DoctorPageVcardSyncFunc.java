/*
 * Rx map step that saves the viewed doctor's card locally, keyed by the session user's hkId and
 * the page's doctorId, then passes the response on unchanged.
 */
package com.hk515.jybdoctor.mine.doctor_page;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.VcardDao;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.StringUtils2;

import rx.functions.Func1;

class DoctorPageVcardSyncFunc implements Func1<Response, Response> {
  final DoctorPageActivity activity;

  DoctorPageVcardSyncFunc(DoctorPageActivity activity) {
    this.activity = activity;
  }

  @Override
  public Response call(Response response) {
    // Skipped when the profile has no accId or nobody is logged in; it reads profile fields, so it
    // must run after the detail parser filled them.
    if ((!StringUtils2.isEmpty(this.activity.profile.accId)) && (UserSession.getInstance().isLogin())) {
      VcardDao.saveVcard(new Vcard(UserSession.getInstance().getUser().hkId, this.activity.doctorId, 1, this.activity.profile.accId, this.activity.profile.name, this.activity.profile.photoUrl, this.activity.profile.sex, 0));
    }
    return response;
  }
}
