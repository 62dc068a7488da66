/*
 * Replaces vcard, conversation and chat_msg with their _temp versions by dropping each old table
 * and renaming the new one, all in one transaction. It returns a new successful Response.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.functions.Func1;

class RenameTempTables implements Func1<Response, Response> {

  final DatabaseHelper helper;
  final SQLiteDatabase database;

  RenameTempTables(DatabaseHelper helper, SQLiteDatabase database) {
    this.helper = helper;
    this.database = database;
  }

  @Override
  public Response call(Response response) {
    database.beginTransaction();
    try {
    // The old tables are dropped before the renames, since renaming to a name already in use fails
    // and would roll back the whole transaction.
    database.execSQL("drop table vcard");
    database.execSQL("drop table conversation");
    database.execSQL("drop table chat_msg");
    database.execSQL("alter table vcard_temp rename to vcard");
    database.execSQL("alter table conversation_temp rename to conversation");
    database.execSQL("alter table chat_msg_temp rename to chat_msg");
    database.setTransactionSuccessful();
    } finally {
    database.endTransaction();
    }
    return new Response().setSuccess(true);
  }
}
