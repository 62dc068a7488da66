/*
 * Static helpers that each pack form values into a HashMap under the server's field names and post
 * them through HttpUtils.requestWithFragment to a path under userLogin. Each call wraps the
 * caller's handler and requestCode in a response callback. The result therefore comes back later
 * as a message with that code on that handler, not as a return value, and the methods return at
 * once.
 */
package com.hk515.jybdoctor.mine.set;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;

import java.util.HashMap;

/**
 * 密码相关操作http请求
 */
public class PasswordApi {

    /**
     * @param handler     handler
     * @param requestCode requestCode
     * @param oldPassword old password
     * @param newPassword new password
     */
    public static void updatePassword(Activity activity, Handler handler, int requestCode,
                                      String oldPassword, String newPassword) {
        // The callback carries requestCode back, so the handler can tell this reply apart from
        // others arriving on the same handler.
        UpdatePasswordCallback callBack = new UpdatePasswordCallback(handler, requestCode, activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        HttpUtils.requestWithFragment(activity, params,
                "userLogin/updatePassword", callBack, null);
    }

    /**
     * Checks the current login password on the server. ValidatePasswordCallback reports the
     * outcome to handler under requestCode.
     */
    public static void validatePassword(Activity activity, Handler handler, int requestCode,
                                        String password) {
        ValidatePasswordCallback callBack = new ValidatePasswordCallback(handler, requestCode, activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("password", password);
        HttpUtils.requestWithFragment(activity, params,
                "userLogin/validatePassword", callBack, null);
    }

    /**
     * @param handler     handler
     * @param requestCode requestCode
     * @param phone       phone
     * @param captcha     验证码
     */
    public static void updateMobilePhone(Activity activity, Handler handler, int requestCode,
                                         String phone, String captcha) {
        // Posts the new number together with its SMS captcha. The reply goes through
        // MessageResponseCallBack to handler under requestCode, unlike the two password calls,
        // which use their own callback classes.
        MessageResponseCallBack callBack = new MessageResponseCallBack(handler, requestCode, activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        HttpUtils.requestWithFragment(activity, params,
                "userLogin/updateMobilePhone", callBack, null);
    }
}
