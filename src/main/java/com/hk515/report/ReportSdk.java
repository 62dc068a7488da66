/*
 * Wraps one SQLite table of report records (autoincrement id, type, JSON text) behind a lazily
 * created singleton. saveData serializes a ReportData map into a row. loadData reads the oldest
 * rows and gives the callback an id-to-type map together with the upload body. deleteData removes
 * the rows named by such a map in one transaction. Each of the three holds the instance lock while
 * it touches the database, so saves, reads and deletes from different threads do not interleave.
 */
package com.hk515.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.hk515.report.callback.ReportCallback;
import com.hk515.report.model.ReportData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps report records in a local database until they are uploaded. saveData stores one record
 * of a type ("1" action, "2" time statistic, "3" crash); loadData hands out the oldest records as
 * one upload body {"libVersion":..., "list":[{"reportType":..., fields...}, ...]}; deleteData drops
 * a batch once it has been uploaded.
 */
public class ReportSdk {
    private static final String TAG = "ReportSdk";
    private static final String VERSION = "1.0.0";
    private static final String TABLE = "report";

    /**
     * volatile makes the double-checked locking in getInstance hand other threads only a fully
     * built instance.
     */
    private static volatile ReportSdk instance;
    /**
     * Static, so it switches logging for every caller at once.
     */
    private static boolean debugMode;

    private final SQLiteOpenHelper helper;

    private ReportSdk(Context context) {
        // The application context is used when there is one, because the singleton keeps it for
        // the life of the process.
        helper = new SQLiteOpenHelper(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                "hk_report.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids only grow, so ordering by id gives insertion order.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static ReportSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportSdk.class) {
                if (instance == null) {
                    instance = new ReportSdk(context);
                }
            }
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public String getVersion() {
        return VERSION;
    }

    public synchronized void saveData(String type, ReportData data) {
        // Null records are ignored rather than stored as empty rows.
        if (data == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", type);
        // The map is stored as a JSON object string; org.json converts the values.
        values.put("data", new JSONObject(data).toString());
        helper.getWritableDatabase().insert(TABLE, null, values);
        if (debugMode) {
            Log.d(TAG, "saved " + type + ": " + values.getAsString("data"));
        }
    }

    /** Hands at most maxCount of the oldest records to callback, or calls onFinish when there are none. */
    public void loadData(int maxCount, ReportCallback callback) {
        // Keeps the ids in the order they were read.
        Map<String, Object> batch = new LinkedHashMap<>();
        JSONArray list = new JSONArray();
        // The lock covers only the read, so the callback runs without holding it and a slow upload
        // does not block saveData.
        synchronized (this) {
            Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "type", "data"},
                    null, null, null, null, "id", String.valueOf(maxCount));
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String type = cursor.getString(1);
                    // The id is recorded before parsing, so batch can hold more entries than list.
                    batch.put(id, type);
                    try {
                        JSONObject record = new JSONObject(cursor.getString(2));
                        // reportType replaces any field of the same name in the stored record.
                        record.put("reportType", type);
                        list.put(record);
                    } catch (JSONException e) {
                        // an unreadable record is dropped with the batch
                        Log.w(TAG, "bad record " + id, e);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Only an empty table ends here; if every row fails to parse, onDataLoaded still runs with
        // an empty list.
        if (batch.isEmpty()) {
            callback.onFinish();
            return;
        }
        String requestData;
        try {
            requestData = new JSONObject().put("libVersion", VERSION).put("list", list).toString();
        } catch (JSONException e) {
            // With non-null keys and values these puts do not throw, so the checked exception is
            // turned into an unchecked one.
            throw new IllegalStateException(e);
        }
        if (debugMode) {
            Log.d(TAG, "loaded " + batch.size() + ": " + requestData);
        }
        callback.onDataLoaded(batch, requestData);
    }

    /** Deletes the records of a batch that loadData handed out. */
    public synchronized void deleteData(Map<String, Object> batch) {
        if (batch == null || batch.isEmpty()) {
            return;
        }
        // The keys are the row ids as strings, as loadData put them in.
        List<String> ids = new ArrayList<>(batch.keySet());
        SQLiteDatabase db = helper.getWritableDatabase();
        // All deletes of the batch are committed together, or none are if one throws.
        db.beginTransaction();
        try {
            for (String id : ids) {
                // An id that no longer exists deletes nothing.
                db.delete(TABLE, "id = ?", new String[]{id});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
