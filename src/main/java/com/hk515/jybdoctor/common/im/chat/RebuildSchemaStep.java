/*
 * Upgrade step that rebuilds the chat schema when its tables predate the ownerhkid column. If the
 * stored SQL of vcard, conversation or chat_msg lacks ownerhkid, all three tables are dropped in
 * one transaction and recreated with the current columns in a second, losing their rows.
 * DatabaseHelper runs this step after CleanTempTablesStep and before ChatDbRefresher, and it
 * returns a new successful Response whether or not it rebuilt anything.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.DbUtils;
import com.hk515.util.LogUtils;

import rx.functions.Func1;

class RebuildSchemaStep implements Func1<Response, Response> {
    final DatabaseHelper helper;

    final SQLiteDatabase database;

    RebuildSchemaStep(DatabaseHelper helper, SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    /**
     * One stale table is enough to trigger the rebuild: if only chat_msg lacks ownerhkid, vcard
     * and conversation are dropped along with it.
     */
    @Override
    public Response call(Response response) {
        //表结构中缺少ownerhkid时重建
        if (!DbUtils.tableSqlContains(database, "vcard", "ownerhkid") ||
                !DbUtils.tableSqlContains(database, "conversation", "ownerhkid") ||
                !DbUtils.tableSqlContains(database, "chat_msg", "ownerhkid")) {
            //重建表结构
            try {
                database.beginTransaction();
                database.execSQL("drop table if exists vcard");
                database.execSQL("drop table if exists conversation");
                database.execSQL("drop table if exists chat_msg");
                database.setTransactionSuccessful();
            } catch (Exception ex) {
                // A failed drop is only logged; the transaction then ends uncommitted, rolling
                // back any drops, and because the creates use "if not exists", a table that was
                // not dropped is kept as it was.
                LogUtils.logException(ex);
            } finally {
                database.endTransaction();
            }
            //创建表
            String createMsgSql = "create table if not exists chat_msg( " +
                    " _id integer primary key autoincrement," +
                    " ownerhkid text not null," +
                    " nim_msg_id text default ''," +
                    " oppositedbid text not null," +
                    " fromuserdbid text default ''," +
                    " chattype integer default 1," +
                    " messagetype integer default 1," +
                    " layouttype integer default 1," +
                    " messagecontenttype integer default 1," +
                    " textcontent text default ''," +
                    " filedatalocalpath text default ''," +//本地图片路径或语音路径
                    " filedataurl text default ''," +//接口返回图片url或语音url
                    " photothumbnailurl text default ''," +//图片缩略图
                    " p_width integer default 0," +
                    " p_height integer default 0," +
                    " voiceduration text default ''," +
                    " locationdesc text default ''," +
                    " location text default ''," +
                    " isread integer default 0," +
                    " sendstate integer default 0," +//0：successful send;1:sending; 2：send fail
                    " timestamp text default ''," +
                    " timelong integer default 0," +
                    " timestampflag integer default 0," +
                    " remark text default ''," +// local notification text
                    " op datetime not null  default current_timestamp)";
            // Same DDL as DatabaseHelper.onCreate; both copies must stay identical.
            String createConversationTableSql = "create table if not exists conversation( " +
                    " _id integer primary key autoincrement," +
                    " ownerhkid text not null," +
                    " oppositedbid text not null," +
                    " fromuserdbid text default ''," +
                    " textcontent text default ''," +
                    " messagecontenttype integer default 1," +
                    " unreadcount integer default 0," +
                    " remark text default ''," +//notification text
                    " timestamp text default ''," +
                    " timelong integer default 0," +
                    " draft text default ''," +//草稿内容
                    " op datetime not null  default current_timestamp)";

            String createVcardTableSql = "create table if not exists vcard( " +
                    " _id integer primary key autoincrement," +
                    " ownerhkid text not null," +
                    " oppositedbid text not null," +
                    " hkid text default ''," +
                    " chatid text default '' ," +
                    " username text default ''," +
                    " avatarurl text default ''," +
                    " allowPush integer default 1," +
                    " role integer default 0," +
                    " gender integer default  0," +
                    " remark text default ''," +
                    " isdeleted integer default 0," +
                    " age integer default 0," +
                    " op datetime not null default current_timestamp)";
            // The three creates commit together in their own transaction.
            database.beginTransaction();
            database.execSQL(createMsgSql);
            database.execSQL(createConversationTableSql);
            database.execSQL(createVcardTableSql);
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return new Response().setSuccess(true);
    }
}
