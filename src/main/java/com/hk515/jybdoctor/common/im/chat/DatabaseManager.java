/*
 * Keeps one lazily created DatabaseManager per process, wrapping a DatabaseHelper and the writable
 * SQLiteDatabase it opens. getInstance reopens the database whenever it is closed. The write
 * helpers delegate to DbUtils while holding the instance lock, so they run one at a time, while
 * rawQuery and the existence checks run without that lock.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;

import com.hk515.jybdoctor.MApplication;
import com.hk515.util.DbUtils;
import com.hk515.util.LogUtils;

import java.util.List;

public class DatabaseManager {
    private final String logTag = "db";
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DatabaseManager instance = null;

    public static DatabaseManager getInstance() {
        DatabaseManager inst = instance;
        if (inst == null) {
            synchronized (DatabaseManager.class) {
                inst = instance;
                if (inst == null) {
                    inst = new DatabaseManager();
                    instance = inst;
                }
            }
        }
        // Runs on every call, not only on creation, so a database closed elsewhere is reopened
        // before the caller gets it.
        inst.openDatabase();
        return inst;
    }

    public static void resetInstance() {
        // Only drops the reference; the open database is not closed here, and the next getInstance
        // builds a new helper.
        instance = null;
    }

    private DatabaseManager() {
        try {
            // If this fails, dbHelper stays null; the call in openDatabase then throws inside its
            // try, the error is logged and database stays null.
            dbHelper = new DatabaseHelper(MApplication.getContext(), 100);
        } catch (Exception e) {
            LogUtils.logException(logTag + " error", "dbUtils constructor error", e);
        }
    }

    public void openDatabase() {
        synchronized (this) {
            if (database == null || !database.isOpen()) {
                try {
                    database = dbHelper.getWritableDatabase();
                    LogUtils.logInfo(logTag, "DataBase Open");
                } catch (Exception e) {
                    LogUtils.logException(logTag + " error", "open database error", e);
                }
            }
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void execSql(String sql) {
        synchronized (this) {
            DbUtils.execSql(database, sql);
        }
    }

    public long insert(String tableName, ContentValues cv) {
        LogUtils.logInfo(logTag, "insert: " + tableName + "    " + cv.toString());
        synchronized (this) {
            return DbUtils.insert(database, tableName, cv);
        }
    }

    public long insertAll(String tableName, List<ContentValues> cvList) {
        synchronized (this) {
            return DbUtils.insertAll(database, tableName, cvList);
        }


    }

    public long update(String tableName, ContentValues cv, String whereClause, String[] whereArgs) {
        synchronized (this) {
            return DbUtils.update(database, tableName, cv, whereClause, whereArgs);
        }
    }

    /**
     * Returns null if the query throws; a returned cursor belongs to the caller, who must close
     * it.
     */
    public Cursor rawQuery(String sql, @Nullable String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            LogUtils.logException(logTag + " error", "query error", e);
        }
        return cursor;
    }

    public boolean columnExists(String tableName, String columnName) {
        return DbUtils.tableSqlContains(database, tableName, columnName);
    }

    public boolean tableExists(String tableName) {
        return DbUtils.tableExists(database, tableName);
    }
}
