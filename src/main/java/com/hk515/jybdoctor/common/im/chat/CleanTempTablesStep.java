/*
 * Upgrade step that empties vcard_temp, conversation_temp and chat_msg_temp in one transaction
 * when at least one of them exists, then returns a new successful Response whatever its input.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.DbUtils;

import rx.functions.Func1;

class CleanTempTablesStep implements Func1<Response, Response> {
    final DatabaseHelper helper;
    final SQLiteDatabase database;

    CleanTempTablesStep(DatabaseHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public Response call(Response response) {
        //清空temp表
        if (DbUtils.tableExists(database, "vcard_temp") || DbUtils.tableExists(database, "conversation_temp") || DbUtils
                .tableExists(database, "chat_msg_temp")) {
            // The three deletes commit together or not at all: if any statement throws, finally
            // ends the transaction without marking it successful and the exception propagates into
            // the upgrade chain.
            database.beginTransaction();
            try {
                database.execSQL("delete from vcard_temp");
                database.execSQL("delete from conversation_temp");
                database.execSQL("delete from chat_msg_temp");
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        return new Response().setSuccess(true);
    }
}
