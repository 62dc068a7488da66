/*
 * Acts as a Func1 step that passes its Response through unchanged while it changes the vcard
 * table. It adds an oppositeid column, copies opposoteid into it, remaps role for role-3 rows, and
 * deletes conversations with an empty oppositeid, all in one transaction.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.functions.Func1;

class AddOppositeIdColumn implements Func1<Response, Response> {
    final DatabaseHelper helper;
    final SQLiteDatabase database;

    AddOppositeIdColumn(DatabaseHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public Response call(Response response) {
        database.beginTransaction();
        try {
        database.execSQL("alter table vcard add oppositeid text");
        database.execSQL("update vcard set oppositeid = opposoteid");
        // A role-3 row takes its oppositeid as its role when that is 101 to 105. The CASE has no
        // ELSE, so any other oppositeid sets role to null.
        database.execSQL(
                "update vcard set role = CASE oppositeid WHEN 101 THEN 101  WHEN 102 THEN 102  WHEN 103 THEN 103" +
                        "  WHEN 104 THEN 104  WHEN 105 THEN 105  END where role = 3 ");
        database.execSQL("delete from conversation where oppositeid = ''");
        database.setTransactionSuccessful();
        } finally {
        database.endTransaction();
        }
        return response;
    }
}
