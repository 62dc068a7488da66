/*
 * Keeps each owner's conversation list in the "conversation" table and reads it back joined with
 * the vcard table, so a Conversation carries the opposite party's card when one is stored. Writes
 * in this class hold the ConversationDao class lock, so saveConversation's read-then-add of the
 * unread count is not interleaved with another write from here. Reads share two helpers: countRows
 * returns a single number and query returns joined lists. Both close their cursor and turn a
 * failed query into 0 or an empty list. Tab filters map type 1 to the patient roles and every
 * other value to the doctor roles.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.content.ContentValues;
import android.database.Cursor;

import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the "conversation" table: one row per owner and oppositedbid, newest first.
 * Writes lock on ConversationDao.class.
 */
public class ConversationDao {
    /**
     * Vcard roles listed on the home tab (patients and system entries) and on the doctor tab
     * (doctors, groups, studios and doctor validation).
     */
    private static final String patientRoles = "2,101,102,103,105";
    /**
     * The roles used by rolesOf for any type other than 1.
     */
    private static final String doctorRoles = "1,4,5,6,104";

    /**
     * The left join keeps conversations that have no matching vcard; their vcard columns come back
     * null. The owner appears in both the join and the where clause, so another owner's card never
     * attaches.
     */
    private static final String listSql = "select conversation.*, vcard.hkid, vcard.chatid, vcard.username, vcard.avatarurl,"
            + " vcard.role, vcard.gender, vcard.age from conversation left join vcard"
            + " on conversation.oppositedbid = vcard.oppositedbid and vcard.ownerhkid = conversation.ownerhkid"
            + " where conversation.ownerhkid = ?";
    /**
     * Rows tied on timelong fall back to the text timestamp and then to the row id, which gives a
     * stable order.
     */
    private static final String listOrder = " order by conversation.timelong desc, conversation.timestamp desc, conversation._id desc";

    /**
     * content is written to textcontent and time to timestamp. _id is not written, so an insert
     * lets the database assign it.
     */
    public static ContentValues toContentValues(Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put("ownerhkid", conversation.ownerHkId);
        values.put("oppositedbid", conversation.oppositeDbId);
        values.put("fromuserdbid", conversation.fromUserDbId);
        values.put("textcontent", conversation.content);
        values.put("unreadcount", conversation.unreadCount);
        values.put("remark", conversation.remark);
        values.put("timestamp", conversation.time);
        values.put("timelong", conversation.timeLong);
        values.put("draft", conversation.draft);
        return values;
    }

    /**
     * Inserts the conversation, or updates the stored row with its sender, content and time and
     * adds unreadCount to the stored count. The stored draft is kept. Rows are ordered by timelong. Returns false for an empty
     * oppositeDbId or a failed write.
     */
    public static boolean saveConversation(Conversation conversation, int unreadCount) {
        if (conversation == null || StringUtils2.isEmpty(conversation.oppositeDbId)) {
            return false;
        }
        // Callers update time alone on a cloned conversation, so timelong follows it.
        if (!StringUtils2.isEmpty(conversation.time)) {
            // When time is empty, the timeLong already on the object is written unchanged.
            conversation.timeLong = TimeUtils.toMillis(conversation.time, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
        }
        synchronized (ConversationDao.class) {
            DatabaseManager db = DatabaseManager.getInstance();
            // Read inside the lock and 0 when no row exists. For example, a stored 3 plus an
            // unreadCount of 2 gives 5.
            int stored = getUnreadCount(conversation.ownerHkId, conversation.oppositeDbId);
            if (countRows("select count(*) from conversation where ownerhkid = ? and oppositedbid = ?",
                    conversation.ownerHkId, conversation.oppositeDbId) > 0) {
                ContentValues values = toContentValues(conversation);
                // Removed so that a message save does not overwrite text kept by updateDraft.
                values.remove("draft");
                values.put("unreadcount", stored + unreadCount);
                return db.update("conversation", values, "ownerhkid = ? and oppositedbid = ?",
                        new String[]{conversation.ownerHkId, conversation.oppositeDbId}) > 0;
            }
            ContentValues values = toContentValues(conversation);
            // A new row starts with only the passed count, and conversation.draft is written as it
            // is.
            values.put("unreadcount", unreadCount);
            return db.insert("conversation", values) > 0;
        }
    }

    public static void updateDraft(String ownerHkId, String oppositeDbId, String draft) {
        ContentValues values = new ContentValues();
        values.put("draft", draft);
        synchronized (ConversationDao.class) {
            DatabaseManager.getInstance().update("conversation", values, "ownerhkid = ? and oppositedbid = ?",
                    new String[]{ownerHkId, oppositeDbId});
        }
    }

    public static void deleteConversation(String ownerHkId, String oppositeDbId) {
        synchronized (ConversationDao.class) {
            DatabaseManager db = DatabaseManager.getInstance();
            // Unlike the other writes, this one calls the SQLiteDatabase directly and also holds
            // the DatabaseManager monitor.
            synchronized (db) {
                db.getDatabase().delete("conversation", "ownerhkid = ? and oppositedbid = ?",
                        new String[]{ownerHkId, oppositeDbId});
            }
        }
    }

    public static void clearUnreadCount(String ownerHkId, String oppositeDbId) {
        ContentValues values = new ContentValues();
        // Only the count is reset; the row and its draft stay.
        values.put("unreadcount", 0);
        synchronized (ConversationDao.class) {
            DatabaseManager.getInstance().update("conversation", values, "ownerhkid = ? and oppositedbid = ?",
                    new String[]{ownerHkId, oppositeDbId});
        }
    }

    public static int getUnreadCount(String ownerHkId, String oppositeDbId) {
        // Goes through countRows, so a missing row and a failed query both give 0.
        return countRows("select unreadcount from conversation where ownerhkid = ? and oppositedbid = ?",
                ownerHkId, oppositeDbId);
    }

    /**
     * Sum of the unread counts on one tab: type 1 counts patient and system conversations, 2
     * doctor, group and studio ones.
     */
    public static int getTotalUnreadCount(String ownerHkId, int type) {
        // This is an inner join, so conversations without a vcard count on neither tab. The role
        // list is pasted into the SQL because "in" takes a list, and only the two constant strings
        // are ever pasted.
        return countRows("select sum(conversation.unreadcount) from conversation join vcard"
                + " on conversation.oppositedbid = vcard.oppositedbid and vcard.ownerhkid = conversation.ownerhkid"
                + " where conversation.ownerhkid = ? and vcard.role in (" + rolesOf(type) + ")", ownerHkId);
    }

    public static int countConversations(String ownerHkId) {
        return countRows("select count(*) from conversation where ownerhkid = ?", ownerHkId);
    }

    /**
     * Returns "" when there is no row.
     */
    public static String getLastTimestamp(String ownerHkId, String oppositeDbId) {
        // Reads one column through the full joined query.
        Conversation conversation = getConversation(ownerHkId, oppositeDbId);
        return conversation == null ? "" : conversation.time;
    }

    public static Conversation getConversation(String ownerHkId, String oppositeDbId) {
        // Narrows the owner filter to one opposite id and returns null when no row matches.
        List<Conversation> list = query(listSql + " and conversation.oppositedbid = ?", ownerHkId, oppositeDbId);
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<Conversation> listConversations(String ownerHkId) {
        // No role condition, so conversations without a vcard are included.
        // listConversationsByRole drops them, because a null role never matches "in".
        return query(listSql + listOrder, ownerHkId);
    }

    /**
     * The conversations of one tab, newest first: role 1 for the home tab, 2 for the doctor tab.
     */
    public static List<Conversation> listConversationsByRole(String ownerHkId, int role) {
        return query(listSql + " and vcard.role in (" + rolesOf(role) + ")" + listOrder, ownerHkId);
    }

    public static List<Object> listAllConversations() {
        List<Object> all = new ArrayList<Object>();
        // Rows of every owner, without the join, so these entries carry no vcard.
        Cursor cursor = DatabaseManager.getInstance().rawQuery("select * from conversation", null);
        try {
            while (cursor != null && cursor.moveToNext()) {
                all.add(readConversation(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return all;
    }

    private static String rolesOf(int type) {
        // 1 selects the patient roles; any other value, not only 2, selects the doctor roles.
        return type == 1 ? patientRoles : doctorRoles;
    }

    /**
     * The first column of the first row as an int, 0 when there is none or the query fails.
     */
    private static int countRows(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().rawQuery(sql, args);
            // Only the first column of the first row is read. A count or sum query always returns
            // one row, while a value query with no match returns none and gives 0.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    private static List<Conversation> query(String sql, String... args) {
        List<Conversation> list = new ArrayList<Conversation>();
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().rawQuery(sql, args);
            while (cursor != null && cursor.moveToNext()) {
                Conversation conversation = readConversation(cursor);
                // The role column shows whether a vcard was joined; when it is null, no opposite
                // vcard is set.
                int roleIndex = cursor.getColumnIndex("role");
                if (!cursor.isNull(roleIndex)) {
                    conversation.setOppositeVcard(new Vcard(conversation.ownerHkId,
                            cursor.getString(cursor.getColumnIndex("hkid")), cursor.getInt(roleIndex),
                            cursor.getString(cursor.getColumnIndex("chatid")),
                            cursor.getString(cursor.getColumnIndex("username")),
                            cursor.getString(cursor.getColumnIndex("avatarurl")),
                            cursor.getInt(cursor.getColumnIndex("gender")),
                            cursor.getInt(cursor.getColumnIndex("age"))));
                }
                list.add(conversation);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static Conversation readConversation(Cursor cursor) {
        Conversation conversation = new Conversation();
        // Columns are looked up by name, so this works both on the joined cursors and on the plain
        // "select *" cursor.
        conversation._id = cursor.getLong(cursor.getColumnIndex("_id"));
        conversation.ownerHkId = cursor.getString(cursor.getColumnIndex("ownerhkid"));
        conversation.oppositeDbId = cursor.getString(cursor.getColumnIndex("oppositedbid"));
        conversation.fromUserDbId = cursor.getString(cursor.getColumnIndex("fromuserdbid"));
        conversation.content = cursor.getString(cursor.getColumnIndex("textcontent"));
        conversation.unreadCount = cursor.getInt(cursor.getColumnIndex("unreadcount"));
        conversation.remark = cursor.getString(cursor.getColumnIndex("remark"));
        conversation.time = cursor.getString(cursor.getColumnIndex("timestamp"));
        conversation.timeLong = cursor.getLong(cursor.getColumnIndex("timelong"));
        conversation.draft = cursor.getString(cursor.getColumnIndex("draft"));
        return conversation;
    }
}
