/*
 * Reads and writes the local "vcard" table, whose rows are keyed by the pair of owner hkid and
 * opposite db id, through DatabaseManager. Writes are rejected when oppositeDbId is empty. Insert,
 * batch insert and the existence check behind saveVcard are serialized on the VcardDao class lock.
 * saveVcard chooses between a partial update and a full insert. updateChatIds runs once per login
 * state: it gathers hkid/role pairs, asks the server for chat IDs, and hands the reply to
 * ChatIdUpdateCallback, which fills in the chatid column.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.content.ContentValues;
import android.database.Cursor;

import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;

public class VcardDao {

    /**
     * Returns whatever DatabaseManager.insert returns, or -1 when oppositeDbId is empty; the toast
     * shows only when logging is enabled.
     */
    public static long insertVcard(Vcard vcard) {
        long flag;
        if (!StringUtils2.isEmpty(vcard.oppositeDbId)) {
            // Uses the same class lock as insertVcards and hasVcard, so these inserts and count
            // queries do not interleave with one another.
            synchronized (VcardDao.class) {
                ContentValues contentValues = toContentValues(vcard);
                DatabaseManager instance = DatabaseManager.getInstance();
                flag = instance.insert("vcard", contentValues);
            }
        } else {
            if (LogUtils.isEnabled()) {
                ToastUtils.show("失败！当前插入的Vcard数据dbId为空");
            }
            flag = -1;
        }
        return flag;
    }

    /**
     * 批量插入
     */
    public static long insertVcards(List<Vcard> arrayList) {

        // Entries with an empty oppositeDbId are dropped without notice, and the rest go to the
        // database in one insertAll call. An empty input list still reaches insertAll, with an
        // empty list of values.
        long flag;

        List<ContentValues> contentValuesList = new ArrayList<ContentValues>();
        ContentValues values;
        for (Vcard msg : arrayList) {

            if (!StringUtils2.isEmpty(msg.oppositeDbId)) {
                values = toContentValues(msg);
                contentValuesList.add(values);
            }
        }
        synchronized (VcardDao.class) {
            flag = DatabaseManager.getInstance().insertAll("vcard", contentValuesList);
        }

        return flag;
    }

    /**
     * Returns false for a null vcard or an empty oppositeDbId, without touching the database.
     */
    public static boolean saveVcard(Vcard vcard) {
        long flag = 0;
        if (vcard == null) {
            return false;
        }
        if (StringUtils2.isEmpty(vcard.oppositeDbId)) {
            if (LogUtils.isEnabled()) {
                ToastUtils.show("失败！当前插入的Vcard数据dbId为空");
            }
            return false;
        }

        // An existing row gets a partial update; otherwise the whole vcard is inserted through
        // insertVcard.
        if (hasVcard(vcard.ownerHkId, vcard.oppositeDbId)) {
            ContentValues cvValue = new ContentValues();

            // Only non-empty strings and non-zero numbers are copied, so blank fields never
            // overwrite stored values. For example, a vcard with age 0 and name "x" changes only
            // username.
            if (!StringUtils2.isEmpty(vcard.name)) {
                cvValue.put("username", vcard.name);
            }
            if (!StringUtils2.isEmpty(vcard.avatarUrl)) {
                cvValue.put("avatarurl", vcard.avatarUrl);
            }
            if (!StringUtils2.isEmpty(vcard.hkId)) {
                cvValue.put("hkid", vcard.hkId);
            }

            if (!StringUtils2.isEmpty(vcard.chatId)) {
                cvValue.put("chatid", vcard.chatId);
            }
            if (vcard.age != 0) {
                cvValue.put("age", vcard.age);
            }
            if (vcard.sex != 0) {
                cvValue.put("gender", vcard.sex);
            }
            if (vcard.role != 0) {
                cvValue.put("role", vcard.role);
            }
            // The where clause uses the same oppositedbid/ownerhkid pair that hasVcard just
            // checked.
            flag = DatabaseManager.getInstance().update("vcard", cvValue, "oppositedbid=? and ownerhkid=?",
                    new String[]{vcard.oppositeDbId, vcard.ownerHkId});
        } else {
            flag = insertVcard(vcard);
        }

        // A result of 0 or -1 counts as failure; any other value, such as 1, gives true.
        return flag != 0 && flag != -1;
    }

    /**
     * Returns null when no row matches or the query throws. If several rows match, the loop keeps
     * the last one read.
     */
    public static Vcard getVcardByOwnerAndOpposite(String ownerHkId, String oppositeDbId) {

        Vcard vcard = null;

        Cursor cursor = null;
        try {
            DatabaseManager instance = DatabaseManager.getInstance();
            cursor = instance.rawQuery("select * from vcard where ownerhkid=? and oppositedbid=?", new String[]{ownerHkId, oppositeDbId});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    vcard = cursorToVcard(cursor);
                }
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vcard;
    }

    /**
     * Counts matching rows under the class lock; false when the count is 0, the cursor is null, or
     * the query throws.
     */
    public static boolean hasVcard(String ownerHkId, String oppositeDbId) {

        Cursor cursor = null;
        boolean flag = false;
        try {

            synchronized (VcardDao.class) {

                cursor = DatabaseManager.getInstance().rawQuery(
                        "select count(*) from vcard where oppositedbid =? and ownerhkid =? ",
                        new String[]{oppositeDbId, ownerHkId});
            }

            if (cursor != null) {
                cursor.moveToFirst();
                flag = cursor.getInt(0) > 0;
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return flag;
    }

    /**
     * Same lookup as getVcardByOwnerAndOpposite but keyed by chatid: the last matching row wins,
     * and the result is null when none match.
     */
    public static Vcard getVcardByChatId(String ownerHkId, String chatId) {

        Vcard vcard = null;

        Cursor cursor = null;
        try {
            DatabaseManager instance = DatabaseManager.getInstance();
            cursor = instance.rawQuery("select * from vcard where ownerhkid=? and chatid=?", new String[]{ownerHkId, chatId});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    vcard = cursorToVcard(cursor);
                }
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return vcard;
    }

    /**
     * Same count as hasVcard but without the class lock, and it logs the query and result.
     */
    public static boolean hasVcardByRawQuery(String ownerHkId, String oppositeDbId) {

        boolean flag = false;

        Cursor cursor = null;
        // Starts at -1 so that any exception while querying or reading the cursor leaves it
        // non-positive and the method returns false.
        int valueFromQuery = -1;
        try {
            String sql = "select count(*) from vcard where ownerhkid = ? and oppositedbid = ?";
            LogUtils.logInfo("query", sql);
            DatabaseManager instance = DatabaseManager.getInstance();
            cursor = instance.rawQuery(sql, new String[]{ownerHkId, oppositeDbId});
            cursor.moveToFirst();
            valueFromQuery = cursor.getInt(0);
            LogUtils.logInfo("query", valueFromQuery + " ---");

        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        flag = valueFromQuery > 0;
        return flag;
    }

    /**
     * Reads every column by name, so the query must select all vcard columns. A null cursor yields
     * an empty Vcard.
     */
    private static Vcard cursorToVcard(final Cursor cursor) {
        final Vcard vcard = new Vcard();
        if (cursor != null) {
            // The numeric _id is turned into a string; for example, 42 becomes "42".
            vcard.id = cursor.getLong(cursor.getColumnIndex("_id")) + "";
            vcard.ownerHkId = cursor.getString(cursor.getColumnIndex("ownerhkid"));
            vcard.oppositeDbId = cursor.getString(cursor.getColumnIndex("oppositedbid"));
            vcard.chatId = cursor.getString(cursor.getColumnIndex("chatid"));
            vcard.hkId = cursor.getString(cursor.getColumnIndex("hkid"));
            vcard.name = cursor.getString(cursor.getColumnIndex("username"));
            vcard.avatarUrl = cursor.getString(cursor.getColumnIndex("avatarurl"));
            vcard.age = cursor.getInt(cursor.getColumnIndex("age"));
            vcard.sex = cursor.getInt(cursor.getColumnIndex("gender"));
            vcard.role = cursor.getInt(cursor.getColumnIndex("role"));
        }
        return vcard;
    }

    /**
     * Unlike the partial update in saveVcard, every column is written, including nulls and zeros.
     */
    public static ContentValues toContentValues(Vcard vcard) {
        ContentValues cvTmp = new ContentValues();
        cvTmp.put("ownerhkid", vcard.ownerHkId);
        cvTmp.put("oppositedbid", vcard.oppositeDbId);
        cvTmp.put("chatid", vcard.chatId);
        cvTmp.put("hkid", vcard.hkId);
        cvTmp.put("username", vcard.name);
        cvTmp.put("avatarurl", vcard.avatarUrl);
        cvTmp.put("age", vcard.age);
        cvTmp.put("gender", vcard.sex);
        cvTmp.put("role", vcard.role);
        return cvTmp;
    }

    /**
     * 获取所有的vcard
     */
    public static List<Object> getAllVcards() {
        List<Object> vcardList = new ArrayList<Object>();

        Cursor cursor = null;
        try {
            DatabaseManager instance = DatabaseManager.getInstance();
            cursor = instance.rawQuery("select * from vcard", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    vcardList.add(cursorToVcard(cursor));
                }
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return vcardList;
    }

    /**
     * Does nothing unless a user is logged in and the "IsUpdateChatIdFor317" flag is still false.
     * The callback sets that flag on success, and the else branch below sets it when there is
     * nothing to send.
     */
    public static void updateChatIds() {

        if (UserSession.getInstance().isLogin() && !PreferencesUtils.getDefaultBoolean("IsUpdateChatIdFor317", false)) {
            final JSONArray jsonArray = new JSONArray();

            Map<String, Integer> map = new HashMap<>();

            Cursor cursor = null;
            try {
                DatabaseManager instance = DatabaseManager.getInstance();
                // Only roles 1, 2, 4, 5 and 6 are read. DISTINCT on the pair means one hkid can
                // come back once per role.
                cursor = instance.rawQuery("select distinct hkid,role from vcard where role in (1,2,4,5,6)",
                        new String[0]);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String hkId = cursor.getString(cursor.getColumnIndex("hkid"));
                        int role = cursor.getInt(cursor.getColumnIndex("role"));

                        int type = 0;

                        // map the stored role to the sender type expected by the server
                        switch (role) {
                            case 1:
                                type = 2;
                                break;
                            case 2:
                                type = 1;
                                break;
                            case 4:
                            case 5:
                                type = 4;
                                break;
                            case 6:
                                type = 3;
                                break;
                        }
                        if (!StringUtils2.isEmpty(hkId) && type != 0) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("userId", hkId);
                                object.put("sendUserType", type);
                                jsonArray.put(object);

                                // If one hkid arrives with two roles, both objects go into the
                                // request, but the map keeps only the role of the later row.
                                map.put(hkId, role);
                            } catch (Exception e) {
                                // A row whose JSON cannot be built is left out of both the request
                                // and the map.
                                continue;
                            }
                        }
                    }
                }

            } catch (Exception e) {
                LogUtils.logException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (jsonArray.length() > 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userIdList", jsonArray);
                } catch (JSONException e) {
                }
                // No Activity is passed. The map travels with the callback so returned userIds can
                // be matched back to their roles.
                ChatIdListRequest request = new ChatIdListRequest(null, jsonObject);

                // The reply is handled on the Android main thread by ChatIdUpdateCallback.
                request.asObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new ChatIdUpdateCallback(map));
            } else {
                // No qualifying rows means there is nothing to fetch, so the flag is set right
                // away and later calls skip the query.
                PreferencesUtils.putDefaultBoolean("IsUpdateChatIdFor317", true);
            }
        }
    }
}
