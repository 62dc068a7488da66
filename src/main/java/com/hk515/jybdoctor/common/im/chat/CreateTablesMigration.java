/*
 * Creates the chat_msg, conversation and vcard tables and moves the legacy message and list tables
 * into them, passing the Response through unchanged. Legacy rows are first gathered into two
 * staging tables, table_msg_temp and table_list_temp. The legacy tables are then dropped, the
 * staging rows are reshaped into the new tables, and the staging tables are dropped. None of these
 * statements runs inside a transaction opened here.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;

import rx.functions.Func1;

class CreateTablesMigration implements Func1<Response, Response> {

  final DatabaseHelper helper;
  final SQLiteDatabase database;

  CreateTablesMigration(DatabaseHelper helper, SQLiteDatabase database) {
    this.helper = helper;
    this.database = database;
  }

  @Override
  public Response call(Response response) {
    // op gets the insert time by default, allowPush defaults to 1 and isdeleted to 0, so inserts
    // that leave them out get those values.
    database.execSQL(
        "create table vcard(_id integer primary key autoincrement,ownerid text, " +
            "oppositeid  text , chatid text, username text, avatarurl text," +
            "allowPush integer default 1, role integer, gender integer, remark text, isdeleted " +
            "integer default  0, age integer, op datetime not null  default current_timestamp)");
    database.execSQL(
        "create table conversation(_id integer primary key autoincrement,ownerid text, "
            + "oppositeid text, chattype integer, fromuserid text,  messagetype integer, "
            + "textcontent text, messagecontenttype integer, unreadcount integer default 0, "
            + "remark text, timestamp text, op datetime not null  default current_timestamp)");
    database.execSQL("create table chat_msg(_id integer primary key autoincrement,"
        + "ownerid text, oppositeid text,"
        + "fromuserid text,   touserid text, chattype integer, messagetype integer, "
        + "layouttype integer, messagecontenttype integer, textcontent text, "
        + "filedatalocalpath text, filedataurl text, photothumbnailurl text, "
        + "photosize text, voiceduration text, locationdesc text, "
        + "location text, isread integer default 0, sendstate integer default 0, timestamp text, "
        + "timestampflag text, remark text, op datetime not null  default current_timestamp)");
    // Copies the patient message table's columns and rows. If table_msg_temp already exists, the
    // create does nothing and no rows are copied.
    database.execSQL(
        "create table if not exists table_msg_temp as select * from TABLE_MESSAGE_PATIENT");
    // Each remaining message table goes through SQL that helper.buildTempInsertSql builds from the
    // table's name.
    database.execSQL(helper.buildTempInsertSql("TABLE_MESSAGE_SCHEDULE"));
    database.execSQL(helper.buildTempInsertSql("TABLE_MESSAGE_ASSISTANT"));
    database.execSQL(helper.buildTempInsertSql("TABLE_MESSAGE_DOCTOR"));
    database.execSQL(
        "create table if not exists table_list_temp as select * from TABLE_LIST_MAIN ");
    database.execSQL("insert into table_list_temp(OWNER_ID,OPPOSITE_ID,OPPOSITE_CHAT_ID,"
        + "NAME,PHOTO_URL,SEX,CONTENT,TIME,UNREAD_COUNT,MESSAGE_TYPE,CHAT_TYPE,REMARK) "
        + "select OWNER_ID,OPPOSITE_ID,OPPOSITE_CHAT_ID,"
        + "NAME,PHOTO_URL,SEX,CONTENT,TIME,UNREAD_COUNT,MESSAGE_TYPE,CHAT_TYPE,REMARK"
        + " from TABLE_LIST_DOCTOR_GROUP ");
    // The legacy tables can be dropped at this point because their rows now sit in the two staging
    // tables.
    database.execSQL("drop table TABLE_MESSAGE_ASSISTANT");
    database.execSQL("drop table TABLE_MESSAGE_DOCTOR");
    database.execSQL("drop table TABLE_MESSAGE_PATIENT");
    database.execSQL("drop table TABLE_MESSAGE_SCHEDULE");
    database.execSQL("drop table TABLE_LIST_MAIN");
    database.execSQL("drop table TABLE_LIST_DOCTOR_GROUP");
    // When MESSAGE_CONTENT_TYPE is 2, filedatalocalpath and filedataurl come from the voice
    // columns, and when it is 3 they come from the large-picture columns. Any other type leaves
    // both null, and timestampflag is not filled.
    database.execSQL("insert into chat_msg(ownerid,oppositeid,fromuserid,touserid,"
        + "chattype,messagetype,layouttype,messagecontenttype,"
        + "textcontent,filedatalocalpath,filedataurl,photothumbnailurl,photosize,voiceduration,"
        + "locationdesc,location,isread,sendstate,timestamp,remark) "
        + "select OWNER_ID,OPPOSITE_ID,FROM_USER_ID,TO_USER_ID,"
        + "CHAT_TYPE,MESSAGE_TYPE,LAYOUT_TYPE,MESSAGE_CONTENT_TYPE,TEXT_CONTNET, "
        + "case MESSAGE_CONTENT_TYPE "
        + " when 2 then VOICE_DATA_LOCAL_PATH when 3 then MAX_PICTURE_LOCAL_PATH"
        + " end,case MESSAGE_CONTENT_TYPE"
        + " when 2 then  VOICE_DATA_URL when 3 then MAX_PICTURE_URL "
        + "end,MIN_PICTURE_URL,PICTURE_SIZE,VOICE_DURATION,"
        + "LOCATION_DESC,LOCATION,IS_READ,SEND_STATE,TIME_STAMP,REMARK"
        + " from table_msg_temp");
    // For every migrated conversation, fromuserid repeats OPPOSITE_ID and messagecontenttype is
    // fixed at 1.
    database.execSQL("insert into conversation(ownerid,oppositeid,chattype,fromuserid,"
        + "messagetype,textcontent,messagecontenttype,"
        + "unreadcount,remark,timestamp) "
        + "select OWNER_ID,OPPOSITE_ID,CHAT_TYPE,OPPOSITE_ID,"
        + "MESSAGE_TYPE,CONTENT,1,"
        + "UNREAD_COUNT,REMARK,TIME"
        + " from table_list_temp");
    // role swaps MESSAGE_TYPE values 1 and 2 and keeps any other value, so a row with MESSAGE_TYPE
    // 1 gets role 2 and one with 5 keeps 5.
    database.execSQL("insert into vcard(ownerid,oppositeid,chatid,username,avatarurl,"
        + "role,gender,remark,isdeleted) "
        + "select OWNER_ID,OPPOSITE_ID,OPPOSITE_CHAT_ID,NAME,"
        + "PHOTO_URL,case MESSAGE_TYPE when 1 then 2 when 2 then 1 else MESSAGE_TYPE end,SEX,REMARK,0"
        + " from table_list_temp");
    // The staging tables are dropped only after both inserts above have read from table_list_temp
    // and table_msg_temp.
    database.execSQL("drop table table_msg_temp");
    database.execSQL("drop table table_list_temp");
    return response;
  }
}
