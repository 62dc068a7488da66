/*
 * On a successful user info response, merges its data object into the session's current user,
 * saves that user to the database and has the fragment redraw its user section; failures are
 * ignored silently.
 */
package com.hk515.jybdoctor.mine;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.User;

import org.json.JSONObject;

class MineIndexUserInfoCallback extends ResponseSubscriber {
  final MineIndexFragment fragment;

  MineIndexUserInfoCallback(MineIndexFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Response response) {
  }

  @Override
  public void onSuccess(Response response) {
    JSONObject data = response.jsonObject.optJSONObject("data");
    if (data != null) {
      // Only a logged-in session has a user to fill, so a response that arrives after logout
      // changes nothing.
      if (UserSession.getInstance().isLogin()) {
        User user = UserSession.getInstance().getUser();
        UserSession.getInstance().fillDoctorInfo(user, data);
        UserSession.getInstance().saveUserToDb(user);
        this.fragment.refreshUserInfo();
      }
    }
  }
}
