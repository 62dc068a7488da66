/*
 * Runs as an Rx map step but ignores the incoming Response and returns null, so anything
 * downstream receives null. Its data passes query the existing vcard, conversation and chat_msg
 * tables by ownerid and oppositeid: first every non-empty owner id is collected into
 * dbHelper.tableNames, then each owner is checked for a self row, then each owner's repeated
 * contacts are removed. dbHelper.tableNames is shared state that both later passes iterate.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * 建立各表的临时表，为每个 owner 补上自身的名片，
 * 并删除重复的联系人及其会话和消息
 */
class ContactSanitizer implements Func1<Response, Response> {
    /**
     * Used here only to record owner ids in tableNames; every statement runs through database.
     */
    final DatabaseHelper dbHelper;
    final SQLiteDatabase database;

    ContactSanitizer(DatabaseHelper dbHelper, SQLiteDatabase database) {
        this.dbHelper = dbHelper;
        this.database = database;
    }

    @Override
    public Response call(Response response) {
        // The drop and the three creates share one transaction so they commit together; the _temp
        // tables are created empty and this method never fills them.
        database.beginTransaction();
        database.execSQL("drop table if exists input_record");
        String rebuildVcard = "create table if not exists vcard(" +
            "  _id integer primary key autoincrement," +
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
        // replaceFirst changes only the first occurrence, which is the table name, so the column
        // list is reused unchanged; "if not exists" makes a rerun harmless.
        database.execSQL(rebuildVcard.replaceFirst("vcard", "vcard_temp"));

        String rebuildConv = "create table if not exists conversation(" +
            "  _id integer primary key autoincrement," +
            " ownerhkid text not null," +
            " oppositedbid text not null," +
            " fromuserdbid text default ''," +
            " textcontent text default ''," +
            " messagecontenttype integer default 1," +
            " unreadcount integer default 0," +
            " remark text default ''," +
            " timestamp text default ''," +
            " timelong integer default 0," +
            " draft text default ''," +
            " op datetime not null  default current_timestamp)";
        database.execSQL(rebuildConv.replaceFirst("conversation", "conversation_temp"));

        String rebuildMsg = "create table if not exists chat_msg(" +
            "  _id integer primary key autoincrement," +
            " ownerhkid text not null," +
            " nim_msg_id text default ''," +
            " oppositedbid text not null," +
            " fromuserdbid text default ''," +
            " chattype integer default 1," +
            " messagetype integer default 1," +
            " layouttype integer default 1," +
            " messagecontenttype integer default 1," +
            " textcontent text default ''," +
            " filedatalocalpath text default ''," +
            " filedataurl text default ''," +
            " photothumbnailurl text default ''," +
            " p_width integer default 0," +
            " p_height integer default 0," +
            " voiceduration text default ''," +
            " locationdesc text default ''," +
            " location text default ''," +
            " isread integer default 0," +
            " sendstate integer default 0," +
            " timestamp text default ''," +
            " timelong integer default 0," +
            " timestampflag integer default 0," +
            " remark text default ''," +
            " op datetime not null  default current_timestamp)";
        database.execSQL(rebuildMsg.replaceFirst("chat_msg", "chat_msg_temp"));


        // Committed before the data passes, which open their own per-owner transactions further
        // down.
        database.setTransactionSuccessful();
        database.endTransaction();
        Cursor cursor = null;
        try {
            // If this query throws, the exception is logged and tableNames keeps the owners read
            // before the failure.
            cursor = database.rawQuery("select distinct ownerid from vcard", new String[0]);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String ownerId = cursor.getString(cursor.getColumnIndex("ownerid"));
                    if (!StringUtils2.isEmpty(ownerId)) {
                        dbHelper.tableNames.add(ownerId);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtils.logException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // An owner with no row whose oppositeid equals its own id gets one inserted, with role 1,
        // allowPush 0 and an empty name, chat id and avatar.
        for (String ownerId : dbHelper.tableNames) {
            // Errors for one owner are swallowed, so the remaining owners are still checked.
            try {
                cursor = database.rawQuery("select count(*) from vcard where ownerid = ? and oppositeid = ?", new String[]{ownerId, ownerId});
                int count = 0;
                if (cursor != null && cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                if (count < 1) {
                    database.execSQL("insert into vcard(ownerid,chatid,oppositeid,role,username,avatarurl,gender,age,allowPush) " +
                        "values (?,'',?,1,'','',0,0,0)", new Object[]{ownerId, ownerId});
                }
            } catch (Exception ex) {

            } finally {
                // The isClosed check covers a rawQuery that threw while the variable still holds
                // the already closed cursor from the previous query.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }


        // Duplicates are found per owner: tempMap and idList are cleared after each owner, so the
        // same opposite id under two different owners is not a duplicate.
        if (dbHelper.tableNames.size() > 0) {
            Map<String, String> tempMap = new HashMap<>();
            List<String> idList = new ArrayList<>();
            for (String ownerId : dbHelper.tableNames) {
                try {
                    cursor = database.rawQuery("select oppositeid from vcard where ownerid = ?", new String[]{ownerId});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            String oppositeId = cursor.getString(cursor.getColumnIndex("oppositeid"));
                            // Empty opposite ids are never counted, so they are never deleted as
                            // duplicates.
                            if (!StringUtils2.isEmpty(oppositeId)) {
                                // The first sighting goes into tempMap and each later one into
                                // idList. For example, opposite ids B, C, B, B give idList [B, B];
                                // every B row is deleted, the first one included, and the second
                                // pass over B deletes nothing.
                                if (tempMap.containsKey(oppositeId)) {
                                    idList.add(oppositeId);
                                } else {
                                    tempMap.put(oppositeId, null);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    LogUtils.logException(ex);
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                if (idList.size() > 0) {
                    database.beginTransaction();
                    for (String oppositeId : idList) {
                        // The same oppositeid and ownerid pair is removed from all three tables,
                        // so conversations and messages go together with their contact.
                        database.execSQL("delete from vcard where oppositeid = ? and ownerid = ?", new Object[]{oppositeId, ownerId});
                        database.execSQL("delete from conversation where oppositeid = ? and ownerid = ?", new Object[]{oppositeId, ownerId});
                        database.execSQL("delete from chat_msg where oppositeid = ? and ownerid = ?", new Object[]{oppositeId, ownerId});
                    }
                    database.setTransactionSuccessful();
                    database.endTransaction();
                }
                tempMap.clear();
                idList.clear();
            }
        }
        return null;
    }
}
