/*
 * Checks how DatabaseHelper upgrades a database written at schema version 317. Each test writes
 * the old tables directly with SQLiteDatabase, then opens the same file through a helper at
 * version 320 and waits for the migration to finish. The migration runs off the calling thread and
 * clears the static DatabaseHelper.upgrading flag when done, so upgrade() polls that flag while
 * draining the main looper. One test expects rows to survive and gain a timelong column. The other
 * expects tables without owner columns to be recreated empty.
 */
package com.hk515.jybdoctor.common.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.hk515.util.DbUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tearDown can close whichever helper the test opened; it stays null if a
     * test fails before upgrade runs.
     */
    private DatabaseHelper helper;

    @After
    public void tearDown() {
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Writes a database as an older app version left it, at the given version.
     */
    private void oldDatabase(int version, String... statements) {
        // Deleting first ensures no database left by an earlier test is upgraded instead. The file
        // name is the one the helper is expected to open.
        context.deleteDatabase("HK_DOCTOR_V1.0");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("HK_DOCTOR_V1.0"), null);
        for (String sql : statements) {
            db.execSQL(sql);
        }
        // The stored version is what makes the helper see an upgrade from this version rather than
        // a fresh create.
        db.setVersion(version);
        db.close();
    }

    /**
     * Opens the database with a newer helper and waits for the migration chain, which runs on an
     * io thread and reports on the main thread.
     */
    private SQLiteDatabase upgrade() throws InterruptedException {
        // Version 320 is above the stored 317, so opening the database starts the upgrade.
        helper = new DatabaseHelper(context, 320);
        SQLiteDatabase db = helper.getWritableDatabase();
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper lets the completion report posted there run. Without it,
        // upgrading could stay true until the 10-second deadline.
        while (DatabaseHelper.upgrading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails when the deadline passed with the upgrade still running.
        assertFalse(DatabaseHelper.upgrading);
        return db;
    }

    /**
     * Returns the first column of the first row. Every query below returns at least one row,
     * whether a count(*) or a single conversation's unreadcount.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void version317KeepsMessagesAddsTimelongAndMarksThemRead() throws Exception {
        // A version 317 schema with ownerhkid columns but no timelong column. It holds two
        // messages for pat_7, left at the default isread of 0, and one conversation with
        // unreadcount 2.
        oldDatabase(317,
                "create table chat_msg(_id integer primary key autoincrement, ownerhkid text not null, nim_msg_id text default '',"
                        + " oppositedbid text not null, fromuserdbid text default '', layouttype integer default 1,"
                        + " messagecontenttype integer default 1, textcontent text default '', isread integer default 0,"
                        + " sendstate integer default 0, timestamp text default '', timestampflag integer default 0, remark text default '')",
                "create table conversation(_id integer primary key autoincrement, ownerhkid text not null, oppositedbid text not null,"
                        + " fromuserdbid text default '', textcontent text default '', unreadcount integer default 0,"
                        + " remark text default '', timestamp text default '', draft text default '')",
                "create table vcard(_id integer primary key autoincrement, ownerhkid text not null, oppositedbid text not null,"
                        + " hkid text default '', chatid text default '', username text default '', avatarurl text default '',"
                        + " role integer default 0, gender integer default 0, age integer default 0)",
                "insert into chat_msg(ownerhkid, oppositedbid, textcontent, timestamp) values ('1001', 'pat_7', 'hello', '2019-05-01 08:00:00')",
                "insert into chat_msg(ownerhkid, oppositedbid, textcontent, timestamp) values ('1001', 'pat_7', 'again', '2019-05-01 08:01:00')",
                "insert into conversation(ownerhkid, oppositedbid, textcontent, unreadcount) values ('1001', 'pat_7', 'again', 2)");

        SQLiteDatabase db = upgrade();

        assertTrue(DbUtils.tableSqlContains(db, "chat_msg", "timelong"));
        // Both chat_msg and conversation gain the timelong column while the owner's two messages
        // are kept.
        assertTrue(DbUtils.tableSqlContains(db, "conversation", "timelong"));
        assertEquals(2, count(db, "select count(*) from chat_msg where ownerhkid = '1001'"));
        // Both old messages come out marked read.
        assertEquals(2, count(db, "select count(*) from chat_msg where isread = 1"));
        // The conversation's unread count of 2 is kept even though its messages are now read.
        assertEquals(2, count(db, "select unreadcount from conversation where oppositedbid = 'pat_7'"));
    }

    @Test
    public void version317WithoutOwnerColumnsIsRebuiltEmpty() throws Exception {
        // Same version number, but the tables lack ownerhkid and most other columns, and one
        // message row exists.
        oldDatabase(317,
                "create table chat_msg(_id integer primary key autoincrement, oppositedbid text, textcontent text)",
                "create table conversation(_id integer primary key autoincrement, oppositedbid text)",
                "create table vcard(_id integer primary key autoincrement, oppositedbid text)",
                "insert into chat_msg(oppositedbid, textcontent) values ('pat_7', 'orphan')");

        SQLiteDatabase db = upgrade();

        // The rebuilt tables have the full column set, and the orphan message is gone, leaving
        // chat_msg empty.
        assertTrue(DbUtils.tableSqlContains(db, "chat_msg", "ownerhkid"));
        assertTrue(DbUtils.tableSqlContains(db, "conversation", "draft"));
        assertTrue(DbUtils.tableSqlContains(db, "vcard", "chatid"));
        assertEquals(0, count(db, "select count(*) from chat_msg"));
    }
}
