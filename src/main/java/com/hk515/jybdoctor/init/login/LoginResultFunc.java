/*
 * Runs as a map step after login: refreshes the chat ids through VcardDao and passes the response
 * on unchanged.
 */
package com.hk515.jybdoctor.init.login;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.im.chat.VcardDao;

import rx.functions.Func1;

/**
 * 登录响应后更新IM相关数据
 */
class LoginResultFunc implements Func1<Response,Response> {
    final LoginActivity activity;
    LoginResultFunc(LoginActivity activity_){
        activity=activity_;
    }

    @Override
    public Response call(Response response) {
        // The map step runs this before handing the response on, so later stages see the updated
        // ids.
        VcardDao.updateChatIds();
        return response;
    }
}
