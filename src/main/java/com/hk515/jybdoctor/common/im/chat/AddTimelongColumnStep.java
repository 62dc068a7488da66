/*
 * Upgrade step that adds an integer timelong column, default 0, to chat_msg and conversation
 * wherever the table's stored SQL does not already mention it, so running it twice adds nothing.
 * Both ALTERs commit in one transaction, and the step ignores its input and returns a new
 * successful Response.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.DbUtils;

import rx.functions.Func1;

class AddTimelongColumnStep implements Func1<Response, Response> {
    final DatabaseHelper helper;
    final SQLiteDatabase database;

    AddTimelongColumnStep(DatabaseHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public Response call(Response response) {
        // Both checks read the stored CREATE SQL and run before the transaction starts.
        boolean hasColMsgLong = DbUtils.tableSqlContains(database, "chat_msg", "timelong");
        boolean hasColConLong = DbUtils.tableSqlContains(database, "conversation", "timelong");
        database.beginTransaction();
        if (!hasColMsgLong) {
            database.execSQL("alter table chat_msg add timelong integer default 0");
        }
        if (!hasColConLong) {
            database.execSQL("alter table conversation add timelong integer default 0");
        }
        database.setTransactionSuccessful();
        database.endTransaction();
        return new Response().setSuccess(true);
    }
}
