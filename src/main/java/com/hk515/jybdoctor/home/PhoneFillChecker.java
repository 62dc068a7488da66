/*
 * Rx step that runs on the doctor-detail response. When the response has a "data" object and a
 * user is logged in, it copies the details into the session user and saves that user to the
 * database. It returns true only when the logged-in user still has an empty mobilePhone. In that
 * case it first stores today's date in YYYY_MM_DD form under the user's hkId in
 * is_fill_phone_remind, which PhoneRemindOnSubscribe compares against.
 */
package com.hk515.jybdoctor.home;

import android.content.Context;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

import org.json.JSONObject;

class PhoneFillChecker implements rx.functions.Func1<Response, Boolean> {
    final MainIndexFragment fragment;

    PhoneFillChecker(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call(Response r) {
        JSONObject data = r.jsonObject.optJSONObject("data");
        if (data != null) {
            if (UserSession.getInstance().isLogin()) {
                User user = UserSession.getInstance().getUser();
                UserSession.getInstance().fillDoctorInfo(user, data);
                UserSession.getInstance().saveUserToDb(user);
            }
        }
        // The session is checked again, because a missing data object skips the update but should
        // still allow the reminder.
        if (UserSession.getInstance().isLogin() && StringUtils2.isEmpty(UserSession.getInstance().getUser().mobilePhone)) {
            MApplication.getContext().getSharedPreferences("is_fill_phone_remind", Context.MODE_PRIVATE).edit().putString(UserSession.getInstance().getUser().hkId, TimeUtils.getCurrentTime(TimeUtils.TimeFormat.YYYY_MM_DD)).apply();
            return true;
        }
        return false;
    }
}
