/*
 * Trims the local chat_msg table so each owner/opposite-id pair keeps at most its 500 newest rows.
 * It runs on the IntentService worker thread in three steps. First it reads the distinct owners,
 * then it reads each owner's distinct opposite ids into SessionKey pairs, and finally it runs one
 * delete per pair inside a single transaction. Empty owner or opposite ids are skipped, so rows
 * with them are never trimmed.
 */
package com.hk515.jybdoctor.common.im.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.im.chat.DatabaseManager;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class DeleteOldMsgService extends IntentService {
    private final String tag = "delete_old_msg";

    /**
     * Rows kept per pair; the delete subquery offsets by this value minus one.
     */
    private final int maxMsgsPerChat = 500;

    public DeleteOldMsgService() {
        super("DeleteOldMsgService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        deleteOldMessages();
    }

    private void deleteOldMessages() {
        LogUtils.logInfo(tag, "start");
        long beforeTime = System.currentTimeMillis();

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();

        List<SessionKey> sessionKeys = new ArrayList<>();
        List<String> owners = new ArrayList<>();

        Cursor cursor = null;
        try {
            // A failing query is swallowed, and any owners read before the failure are still
            // processed.
            cursor = db.rawQuery("select distinct ownerhkid from chat_msg", null);

            while (cursor.moveToNext()) {

                String ownerHkId = cursor.getString(0);

                if (!StringUtils2.isEmpty(ownerHkId)) {
                    owners.add(ownerHkId);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


        for (String owner : owners) {
            List<String> oppositeDbIds = new ArrayList<>();
            cursor = null;
            try {
                cursor = db.rawQuery("select distinct oppositedbid from chat_msg where ownerhkid = ?", new String[]{owner});
                while (cursor.moveToNext()) {
                    String oppo = cursor.getString(0);
                    if (!StringUtils2.isEmpty(oppo)) {
                        oppositeDbIds.add(oppo);
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }


            for (String oppo : oppositeDbIds) {
                sessionKeys.add(new SessionKey(owner, oppo));
            }
        }


        // One transaction covers all pairs. If any delete throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every delete back.
        db.beginTransaction();
        try {
            if (sessionKeys.size() > 0) {
                for (int i = 0; i < sessionKeys.size(); i++) {
                    //保留前500条，id小的是旧消息，所以删除id小的
                    SessionKey key = sessionKeys.get(i);
                    // The subquery takes the pair's 500th-highest _id (offset 499) and deletes
                    // every row below it. Example: with ids 1..520 the subquery returns 21, so ids
                    // 1..20 are deleted and 500 rows remain. With 500 rows or fewer the subquery
                    // yields NULL, the comparison is never true, and nothing is deleted.
                    String deleteMsgsSql = "delete from chat_msg where ownerhkid = ? and oppositedbid = ? and _id < ( select _id from chat_msg where ownerhkid = ? and oppositedbid = ? order by _id desc limit 1 offset " + (maxMsgsPerChat - 1) + " ) ";
                    db.execSQL(deleteMsgsSql, new Object[]{key.ownerHkId, key.oppositeDbId, key.ownerHkId, key.oppositeDbId});
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logException(tag, "delete error", e);
        }
        db.endTransaction();

        long afterTime = System.currentTimeMillis();
        long time = afterTime - beforeTime;
        LogUtils.logInfo(tag, "time consuming: " + time);
    }

    /**
     * Holds one owner/opposite-id pair, collected before the delete transaction starts.
     */
    private class SessionKey {
        String ownerHkId;
        String oppositeDbId;

        public SessionKey(String ownerHkId, String oppositeDbId) {
            this.ownerHkId = ownerHkId;
            this.oppositeDbId = oppositeDbId;
        }
    }
}
