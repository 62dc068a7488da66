package com.hk515.jybdoctor.mine;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.jybdoctor.entity.User;

import org.json.JSONObject;

class MineIndexUserInfoCallback extends ResponseSubscriber {
  final MineIndexFragment fragment;

  MineIndexUserInfoCallback(MineIndexFragment paramMineIndexFragment) {
    this.fragment = paramMineIndexFragment;
  }

  /**
   * A failed request is ignored, so the page keeps the cached user info.
   */
  @Override
  public void onFailure(Response paramResponse) {
  }

  @Override
  public void onSuccess(Response paramResponse) {
    // Nothing changes unless the response has a data object and the session is still logged in.
    JSONObject localJSONObject = paramResponse.jsonObject.optJSONObject("data");
    if (localJSONObject != null) {
      if (UserSession.getInstance().isLogin()) {
        User localUser = UserSession.getInstance().getUser();
        // The session user is filled, then saved, then the view is refreshed from it.
        UserSession.getInstance().fillDoctorInfo(localUser, localJSONObject);
        UserSession.getInstance().saveUserToDb(localUser);
        this.fragment.refreshUserInfo();
      }
    }
  }
}
