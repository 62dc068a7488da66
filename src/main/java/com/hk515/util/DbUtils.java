/*
 * Wraps SQLiteDatabase writes in transactions and answers schema questions from sqlite_master.
 * insert, insertAll and update each begin a transaction, mark it successful only when no -1 came
 * back and nothing threw, and always end it in finally, so any failure rolls back. Errors are
 * logged and reported through the return value rather than thrown. The two lookups close their
 * cursor and return false on failure.
 */
package com.hk515.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import java.util.List;

/**
 * 数据库工具包
 */

public class DbUtils {

    public static void execSql(@NonNull SQLiteDatabase db, @NonNull String sql) {
        // A null database or empty SQL is ignored; errors from execSQL are not caught here.
        if (db == null || StringUtils2.isEmpty(sql)) {
            return;
        }
        db.execSQL(sql);
    }

    /**
     * 插入
     *
     * @param db
     * @return id=插入成功 -1=插入失败
     */
    public static long insert(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull ContentValues contentValues) {

        long id = -1;
        try {
            db.beginTransaction();
            id = db.insert(tableName, null, contentValues);
            // Returning here skips setTransactionSuccessful, so endTransaction in the finally
            // block rolls the insert back.
            if (id == -1) {
                return id;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logException(DbUtils.class.getName(), "insert error", e);
        } finally {
            db.endTransaction();
        }
        return id;
    }

    public static long insertAll(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull List<ContentValues> contentValuesList) {
        long id = -1;
        try {
            db.beginTransaction();
            // Rows go in one at a time, and the first -1 stops the loop and rolls back the whole
            // batch, so either every row is kept or none is.
            for (int i = 0; i < contentValuesList.size(); i++) {
                id = db.insert(tableName, null, contentValuesList.get(i));
                if (id == -1) {
                    break;
                }
            }
            // This also holds for an empty list, where id never changed: -1 is returned and
            // nothing is committed.
            if (id == -1) {
                return id;
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logException(DbUtils.class.getName(), "insert error", e);
        } finally {
            db.endTransaction();
        }
        // On success this is the row id of the last row inserted, not a count of rows.
        return id;
    }

    /**
     * @param sqLiteDatabase
     * @param tableName
     * @param contentValues
     * @param whereClause
     * @param whereArgs
     * @return update success 对应的行数
     */
    public static long update(@NonNull SQLiteDatabase sqLiteDatabase, String tableName, ContentValues contentValues, String whereClause, String[] whereArgs) {
        long result = -1;
        try {
            sqLiteDatabase.beginTransaction();
            // update returns the number of rows changed, which can be 0; result stays -1 only when
            // an exception skipped this assignment.
            result = sqLiteDatabase.update(tableName, contentValues, whereClause, whereArgs);
            if (result == -1) {
                return result;
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logException(DbUtils.class.getName(), "update error", e);
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return result;
    }

    public static boolean tableSqlContains(SQLiteDatabase sqLiteDatabase, String tableName, String keyString) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // Matches any sqlite_master entry with this name whose CREATE text contains keyString;
            // for example, tableName "user" with keyString "age" is true once that text contains
            // "age" anywhere. Any % or _ in keyString acts as a LIKE wildcard.
            cursor = sqLiteDatabase.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + keyString + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.logException(DbUtils.class.getName(), "query error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public static boolean tableExists(SQLiteDatabase sqLiteDatabase, String tableName) {
        Cursor cursor = null;
        boolean result = false;
        String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
        try {
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{tableName});
            // count(*) always yields exactly one row, so the answer rests on whether the count is
            // above 0.
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(DbUtils.class.getName(), "query error", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

}
