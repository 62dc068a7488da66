/*
 * Sets isread to 1 on every chat_msg row, with no owner filter, inside a transaction, and returns
 * a new successful Response instead of the one it received.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.functions.Func1;

class MarkMessagesRead implements Func1<Response, Response> {

  final DatabaseHelper helper;
  final SQLiteDatabase database;

  MarkMessagesRead(DatabaseHelper helper, SQLiteDatabase database) {
    this.helper = helper;
    this.database = database;
  }

  @Override
  public Response call(Response response) {
    database.beginTransaction();
    database.execSQL("update chat_msg set isread  = 1");
    database.setTransactionSuccessful();
    database.endTransaction();
    return new Response().setSuccess(true);
  }
}
