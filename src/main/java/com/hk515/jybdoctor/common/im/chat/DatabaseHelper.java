/*
 * Opens the local chat database, creates its chat_msg, conversation and vcard tables on first use,
 * and migrates older versions. onUpgrade picks Func1 Response-to-Response steps through a
 * fall-through switch on the old version, chains them as RxJava maps running on an IO thread, and
 * hands the result to UpgradeCallback on the main thread; a start broadcast goes out first. The
 * static upgrading flag marks that an upgrade is in progress. A downgrade deletes the database
 * file instead of migrating.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.util.LocalBroadcastUtils;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地数据库创建及升级操作
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set when onUpgrade starts and cleared by UpgradeCallback on both success and failure.
     */
    public static boolean upgrading = false;
    List<String> tableNames = new ArrayList<String>();

    public DatabaseHelper(Context context, int databaseVersion) {
        // The file name is fixed; the version passed in decides whether onUpgrade or onDowngrade
        // runs when the database is opened.
        super(context, "HK_DOCTOR_V1.0", null, databaseVersion);
    }

    /**
     * 创建数据库表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // RebuildSchemaStep repeats these three statements, so any column change must be made in
        // both places; "if not exists" makes rerunning them harmless.
        String createChatMessageTableSql = "create table if not exists chat_msg( " +
                " _id integer primary key autoincrement," +
                " ownerhkid text not null," +
                " nim_msg_id text default ''," +
                " oppositedbid text not null," +//数据库id的oppositedbid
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
                " oppositedbid text not null," +//db id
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
        db.execSQL(createChatMessageTableSql);
        db.execSQL(createConversationTableSql);
        db.execSQL(createVcardTableSql);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades are not migrated: the whole database file is deleted.
        MApplication.getContext().deleteDatabase("HK_DOCTOR_V1.0");
        DatabaseManager.resetInstance();
    }

    /**
     * 升级数据库, 按旧版本号依次执行之后的各步升级
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        LogUtils.info("db onUpgrade " + oldVersion + " -> " + newVersion);
        // onUpgrade only builds the chain; the steps run after it returns, and upgrading stays
        // true until UpgradeCallback runs.
        upgrading = true;
        Observable<Response> chain;
        chain = Observable.just(new Response());
        LocalBroadcastUtils.sendBroadcast2(
                new Intent("INTENT_ACTION_DATABASE_UPDATE_START"));
        // None of the cases has a break, so every step from the old version's case onward is
        // appended in order. Example: 317 gets the 317, 318 and 319 steps; 310 enters at the
        // shared 310/312 label and gets 312 through 319; an unlisted version gets no steps, and
        // the chain just emits the initial Response.
        switch (oldVersion) {
            case 301:
                chain = upgradeTo301(db, chain);
            case 303:
                // This case is also reached by falling through from 301, so the guard limits the
                // 303 step to databases whose old version is exactly 303.
                if (oldVersion == 303) {
                    chain = upgradeTo303(db, chain);
                }
            case 310:
            case 312:
                chain = upgradeTo312(db, chain);
            case 317:
                chain = upgradeTo317(db, chain);
            case 318:
                chain = upgradeTo318(db, chain);
            case 319:
                chain = upgradeTo319(db, chain);
            default:
                break;
        }
        // UpgradeCallback observes the final Response on the main thread.
        chain.observeOn(AndroidSchedulers.mainThread()).subscribe(new UpgradeCallback(this));
    }

    private Observable<Response> upgradeTo301(final SQLiteDatabase db, Observable<Response> chain) {
        // subscribeOn moves the chain to an IO thread, and each map receives the previous step's
        // Response.
        chain = chain.subscribeOn(Schedulers.io())
                .map(new CreateTablesMigration(this, db));
        return chain;
    }

    /**
     * Copies the listed columns from oldTableName into table_msg_temp, so both tables must have
     * every column named here, spelled exactly as listed; e.g. "doc_7" yields an INSERT ending in
     * "select ... from doc_7".
     */
    final String buildTempInsertSql(String oldTableName) {
        String fields = "VOICE_DATA_LOCAL_PATH,OWNER_ID,LAYOUT_TYPE,CHAT_TYPE,TEXT_CONTNET,VOICE_DURATION,MAX_PICTURE_URL," +
                "FROM_USER_SEX,REMARK,LOCATION_DESC,IS_READ,TO_USER_NAME,TIME_STAMP,VOICE_DATA_URL,OPPOSITE_ID,MIN_PICTURE_URL,MAX_PICTURE_LOCAL_PATH," +
                "MESSAGE_CONTENT_TYPE,FROM_USER_TYPE,FROM_USER_NAME,TO_USER_ID," +
                "PICTURE_SIZE,SEND_STATE,FROM_USER_AVATAR_URL,LOCATION,MESSAGE_TYPE,OPPOSITE_NAME,FROM_USER_ID";
        return "insert into table_msg_temp(" + fields + ") select " + fields + " from " + oldTableName;
    }

    /**
     * Builds a per-contact table name from the role: 1 gives doc_, 2 gives pat_, 4 to 6 give
     * room_, anything else gives sys_; e.g. ("123", 2) gives pat_123.
     */
    String getTableName(String opposite, int remoteRole) {
        String tableName;
        switch (remoteRole) {
            case 1:
                tableName = "doc_" + opposite;
                break;
            case 2:
                tableName = "pat_" + opposite;
                break;
            case 4:
            case 5:
            case 6:
                tableName = "room_" + opposite;
                break;
            default:
                tableName = "sys_" + opposite;
        }
        return tableName;
    }

    private Observable<Response> upgradeTo303(final SQLiteDatabase db, Observable<Response> chain) {
        chain = chain.subscribeOn(Schedulers.io())
                .map(new AddOppositeIdColumn(this, db));
        return chain;
    }

    private Observable<Response> upgradeTo312(final SQLiteDatabase db, Observable<Response> chain) {
        // Five steps run in sequence: sanitize contacts, migrate vcards, then conversations, then
        // chat messages, then rename the temp tables.
        chain = chain.subscribeOn(Schedulers.io())
                .map(new ContactSanitizer(this, db))
                .subscribeOn(Schedulers.io())
                .map(new MigrateVcards(this, db))
                .subscribeOn(Schedulers.io())
                .map(new MigrateConversations(this, db))
                .subscribeOn(Schedulers.io())
                .map(new MigrateChatMessages(this, db))
                .subscribeOn(Schedulers.io())
                .map(new RenameTempTables(this, db));
        return chain;
    }

    /**
     * 清空temp表, 必要时重建表结构
     */
    private Observable<Response> upgradeTo317(final SQLiteDatabase db, Observable<Response> chain) {
        // Runs the temp-table cleanup, then the ownerhkid-based schema rebuild, then
        // ChatDbRefresher, which receives only the helper.
        chain = chain.subscribeOn(Schedulers.io())
                .map(new CleanTempTablesStep(this, db))
                .subscribeOn(Schedulers.io())
                .map(new RebuildSchemaStep(this, db))
                .subscribeOn(Schedulers.io())
                .map(new ChatDbRefresher(this));
        return chain;
    }

    /**
     * 消息表和会话表新增timelong字段
     */
    private Observable<Response> upgradeTo318(final SQLiteDatabase db, Observable<Response> chain) {
        chain = chain.subscribeOn(Schedulers.io())
                .map(new AddTimelongColumnStep(this, db));
        return chain;
    }

    private Observable<Response> upgradeTo319(final SQLiteDatabase db, Observable<Response> chain) {
        // Applies MarkMessagesRead to databases upgraded from 319, and to every older listed
        // version by fall-through.
        chain = chain.subscribeOn(Schedulers.io())
                .map(new MarkMessagesRead(this, db));
        return chain;
    }
}
