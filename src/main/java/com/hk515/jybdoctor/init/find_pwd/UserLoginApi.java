/*
 * Static entry points for the two account requests of password recovery. Each one builds a
 * parameter map, wraps the caller's handler and what code in a callback, and hands both to
 * HttpUtils. The replies therefore arrive later as handler messages instead of return values.
 */
package com.hk515.jybdoctor.init.find_pwd;

import android.app.Activity;
import android.os.Handler;

import com.hk515.jybdoctor.common.http.HttpUtils;

import java.util.HashMap;

/**
 * 账号相关接口
 */
public class UserLoginApi
{

    /**
     * 重置密码
     */
    public static void resetPassword(Activity context, Handler handler, int what, String captchaId,
                                     String password)
    {
        ResetPasswordCallback callBack = new ResetPasswordCallback(handler, what, context);
        final HashMap<String, Object> params = new HashMap<>();
        // The id here is the objData value that validateCaptcha's callback delivered to the first
        // step.
        params.put("mobilePhoneCaptchaID", captchaId);
        params.put("newPassword", password);
        HttpUtils.requestWithFragment(context, params, "userLogin/resetUserPassword", callBack, null);
    }

    /**
     * 验证验证码
     * 返回captchaID，用于验证重置密码
     */
    public static void validateCaptcha(Activity context, Handler handler, int what, String phone,
                                       String captcha)
    {
        CaptchaValidateCallback callBack = new CaptchaValidateCallback(handler, what, context);
        final HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        // On success, the callback posts the objData value as the payload, and the first step
        // passes it on as captchaId.
        HttpUtils.request(context, params, "userLogin/validateMobilePhoneCaptcha", callBack);
    }
}
