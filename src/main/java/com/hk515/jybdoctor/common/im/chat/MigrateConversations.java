/*
 * Copies each owner's conversations from conversation into conversation_temp, keeping text,
 * timestamp and unread count. The opposite party's hkid is replaced with helper.getTableName's
 * result for that hkid and its vcard_temp role. Rows are read through a join with vcard_temp,
 * queued as Conversation objects across all owners, and inserted 100 at a time per transaction,
 * with a final flush for the remainder. A failure while reading an owner is logged and the next
 * owner is tried, and the method returns null.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class MigrateConversations implements Func1<Response, Response> {

  final DatabaseHelper helper;
  final SQLiteDatabase database;

  MigrateConversations(DatabaseHelper helper, SQLiteDatabase database) {
    this.helper = helper;
    this.database = database;
  }

  @Override
  public Response call(Response response) {
    List<Conversation> tempConversationList = new ArrayList<>();
    for (String owner : helper.tableNames) {
      Cursor cursorConvsation = null;
      try {
        // The join drops any conversation whose oppositeid has no vcard_temp row for the same
        // owner.
        cursorConvsation = this.database.rawQuery(
            "select conversation.*,vcard_temp.hkid,vcard_temp.role from vcard_temp,conversation "
                + "where conversation.ownerid = ? and vcard_temp.ownerhkid = ? "
                + "and vcard_temp.hkid = conversation.oppositeid order by _id",
            new String[]{owner, owner});
        if (cursorConvsation != null) {
          int oppositeHkIdIndex = cursorConvsation.getColumnIndex("hkid");
          int roleIndex = cursorConvsation.getColumnIndex("role");
          int textContentIndex = cursorConvsation.getColumnIndex("textcontent");
          int timestampIndex = cursorConvsation.getColumnIndex("timestamp");
          int unreadCountIndex = cursorConvsation.getColumnIndex("unreadcount");
          while (cursorConvsation.moveToNext()) {
            int role = cursorConvsation.getInt(roleIndex);
            String oppositeHkId = cursorConvsation.getString(oppositeHkIdIndex);
            String textContent = cursorConvsation.getString(textContentIndex);
            String timestamp = cursorConvsation.getString(timestampIndex);
            int unreadCount = cursorConvsation.getInt(unreadCountIndex);
            String oppositeDbId = helper.getTableName(oppositeHkId, role);

            // Only owner, converted id, text, timestamp and unread count reach conversation_temp,
            // and its other columns are left out of the insert.
            Conversation conversation =
                new Conversation(owner, oppositeDbId, "", textContent, 0L);
            conversation.time = timestamp;
            conversation.unreadCount = unreadCount;
            tempConversationList.add(conversation);
            // The list is cleared only after the transaction ends normally. If an insert throws,
            // the queued rows stay in the list and are inserted again with the next flush.
            if (tempConversationList.size() > 99) {
              this.database.beginTransaction();
              try {
                for (Conversation c : tempConversationList) {
                  this.database.execSQL(
                      "insert into conversation_temp (ownerhkid,oppositedbid,textcontent,"
                          + "timestamp,unreadcount) values (?,?,?,?,?)",
                      new Object[]{c.ownerHkId, c.oppositeDbId, c.content, c.time,
                          c.unreadCount});
                }
                this.database.setTransactionSuccessful();
              } finally {
                this.database.endTransaction();
              }
              tempConversationList.clear();
            }
          }
        }
      } catch (Exception e) {
        LogUtils.logException("db error", e);
      } finally {
        if (cursorConvsation != null) {
          cursorConvsation.close();
        }
      }
    }
    // Flushes the rows left below 100, and an error here is not caught.
    if (tempConversationList.size() > 0) {
      this.database.beginTransaction();
      try {
        for (Conversation c : tempConversationList) {
          this.database.execSQL(
              "insert into conversation_temp (ownerhkid,oppositedbid,textcontent,"
                  + "timestamp,unreadcount) values (?,?,?,?,?)",
              new Object[]{c.ownerHkId, c.oppositeDbId, c.content, c.time,
                  c.unreadCount});
        }
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
      tempConversationList.clear();
    }
    return null;
  }
}
