/*
 * Rx map step that calls VcardDao.updateChatIds() and then hands back the same Response, leaving
 * the stream value unchanged.
 */
package com.hk515.jybdoctor.common.im.chat;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.functions.Func1;

class ChatDbRefresher implements Func1<Response, Response> {

    final DatabaseHelper dbHelper;

    ChatDbRefresher(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public Response call(Response response) {
        VcardDao.updateChatIds();
        return response;
    }
}
