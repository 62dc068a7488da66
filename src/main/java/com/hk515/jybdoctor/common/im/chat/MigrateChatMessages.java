/*
 * Copies each owner's chat messages, for every owner in helper.tableNames, from chat_msg into
 * chat_msg_temp. The opposite party's hkid becomes helper.getTableName's result, and the sender's
 * hkid becomes vcard_temp.oppositedbid, so vcard_temp must already be filled. Rows are read
 * through a join with vcard_temp, built into ChatMessage objects, and inserted 100 at a time per
 * transaction, with a final flush for the rest once all owners are done. An error while reading an
 * owner's rows is logged and the loop goes on to the next owner. The method returns null, so the
 * next step receives null.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class MigrateChatMessages implements Func1<Response, Response> {

  final DatabaseHelper helper;
  final SQLiteDatabase database;

  MigrateChatMessages(DatabaseHelper helper, SQLiteDatabase database) {
    this.helper = helper;
    this.database = database;
  }

  @Override
  public Response call(Response response) {
    // The list is shared across owners, so messages that one owner leaves below the batch size are
    // written with the next owner's batch or by the final flush.
    List<ChatMessage> tempDataList = new ArrayList<>();
    for (String owner : helper.tableNames) {
      Cursor cursor = null;
      try {
        // The inner join keeps only messages whose oppositeid matches a vcard_temp hkid for the
        // same owner, and other messages are not copied. role comes from vcard_temp, since
        // chat_msg has no role column.
        cursor = this.database.rawQuery(
            "select chat_msg.*,vcard_temp.hkid,vcard_temp.role from vcard_temp,chat_msg "
                + "where chat_msg.ownerid = ? and vcard_temp.ownerhkid = ? "
                + "and vcard_temp.hkid = chat_msg.oppositeid order by _id",
            new String[]{owner, owner});
        if (cursor != null) {
          // Column indexes are looked up once per cursor and reused for every row.
          int oppositeHkIdIndex = cursor.getColumnIndex("hkid");
          int roleIndex = cursor.getColumnIndex("role");
          int fromUserHkIdIndex = cursor.getColumnIndex("fromuserid");
          int layoutTypeIndex = cursor.getColumnIndex("layouttype");
          int messageContentTypeIndex = cursor.getColumnIndex("messagecontenttype");
          int textContentIndex = cursor.getColumnIndex("textcontent");
          int filePathLocalIndex = cursor.getColumnIndex("filedatalocalpath");
          int fileUrlIndex = cursor.getColumnIndex("filedataurl");
          int thumbnailUrlIndex = cursor.getColumnIndex("photothumbnailurl");
          int photoSizeIndex = cursor.getColumnIndex("photosize");
          int voiceDurationIndex = cursor.getColumnIndex("voiceduration");
          int sendStateIndex = cursor.getColumnIndex("sendstate");
          int timestampFlagIndex = cursor.getColumnIndex("timestampflag");
          int timestampIndex = cursor.getColumnIndex("timestamp");
          int remarkIndex = cursor.getColumnIndex("remark");
          while (cursor.moveToNext()) {
            int role = cursor.getInt(roleIndex);
            String oppositeHkId = cursor.getString(oppositeHkIdIndex);
            String fromUserHkId = cursor.getString(fromUserHkIdIndex);
            int layoutType = cursor.getInt(layoutTypeIndex);
            int messageContentType = cursor.getInt(messageContentTypeIndex);
            String textContent = cursor.getString(textContentIndex);
            String filePathLocal = cursor.getString(filePathLocalIndex);
            String fileUrl = cursor.getString(fileUrlIndex);
            String minPictureUrl = cursor.getString(thumbnailUrlIndex);
            String pictureSize = cursor.getString(photoSizeIndex);
            String voiceDuration = cursor.getString(voiceDurationIndex);
            int sendState = cursor.getInt(sendStateIndex);
            // timestampflag is a text column read here as an int, and any non-zero value becomes
            // true below.
            int timeStampFlag = cursor.getInt(timestampFlagIndex);
            String timestamp = cursor.getString(timestampIndex);
            String remark = cursor.getString(remarkIndex);
            String width = "0";
            String height = "0";
            // For example, a size of "640,480" gives width 640 and height 480. A size of "640"
            // sets width to 640 and leaves height at 0, because arr[1] throws.
            if (!StringUtils2.isEmpty(pictureSize)) {
              String[] arr = pictureSize.split(",");
              try {
                width = arr[0];
                height = arr[1];
              } catch (Exception e) {
                // malformed size: keep what was parsed so far
              }
            }
            String oppositeDbId = helper.getTableName(oppositeHkId, role);
            String fromUserDbId = "";
            // When the sender is the opposite party, its converted id is reused. Any other sender
            // is looked up in vcard_temp by owner and hkid, and the sender id stays empty if no
            // row matches.
            if (oppositeHkId.equals(fromUserHkId)) {
              fromUserDbId = oppositeDbId;
            } else {
              Cursor fromUserCursorId = null;
              try {
                fromUserCursorId = this.database.rawQuery(
                    "select oppositedbid from vcard_temp where ownerhkid = ? and hkid = ? limit 1",
                    new String[]{owner, fromUserHkId});
                if (fromUserCursorId != null && fromUserCursorId.moveToNext()) {
                  fromUserDbId =
                      fromUserCursorId.getString(fromUserCursorId.getColumnIndex("oppositedbid"));
                }
              } catch (Exception e) {
                // sender not found: leave the sender id empty
              } finally {
                if (fromUserCursorId != null) {
                  fromUserCursorId.close();
                }
              }
            }
            // voiceDuration, width and height go through Integer.valueOf; an empty voiceDuration
            // counts as 0. A non-empty value that is not a number throws and ends this owner's
            // loop through the outer catch.
            ChatMessage chatMsg =
                new ChatMessage(owner, 0L, oppositeDbId, fromUserDbId, layoutType,
                    messageContentType, textContent, minPictureUrl, fileUrl, filePathLocal,
                    fileUrl, filePathLocal,
                    StringUtils2.isEmpty(voiceDuration) ? 0 : Integer.valueOf(voiceDuration), remark,
                    Integer.valueOf(width), Integer.valueOf(height));
            // These fields are set after construction, and all of them are written by the insert
            // below.
            chatMsg.timestamp = timestamp;
            chatMsg.sendState = sendState;
            chatMsg.timeStampFlag = timeStampFlag != 0;
            tempDataList.add(chatMsg);
            // The batch is written once it holds 100 messages, so each transaction carries at most
            // that many inserts.
            if (tempDataList.size() > 99) {

              this.database.beginTransaction();
              try {
              for (ChatMessage message : tempDataList) {
                // filedataurl and filedatalocalpath are filled from the message's voiceDataUrl and
                // voiceDataLocalPath fields. The column list must match the sixteen placeholders
                // and array entries one to one.
                this.database.execSQL("insert into chat_msg_temp (ownerhkid,oppositedbid,"
                    + "fromuserdbid,textcontent,"
                    + "messagecontenttype,layouttype,filedataurl,filedatalocalpath,"
                    + "photothumbnailurl,voiceduration,sendstate,"
                    + "timestamp,timestampflag,remark,"
                    + "p_width,p_height) "
                    + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{message.ownerHkId, message.oppositeDbId,
                        message.fromUserDbId, message.textContent,
                        message.messageContentType, message.layoutType, message.voiceDataUrl,
                        message.voiceDataLocalPath,
                        message.minPictureUrl, message.voiceDuration,
                        message.sendState, message.timestamp,
                        message.timeStampFlag ? 1 : 0,
                        message.remark, message.pictureWidth, message.pictureHeight});
              }
                this.database.setTransactionSuccessful();
              } finally {
                this.database.endTransaction();
                // A failed batch is rolled back and dropped, so it is not tried again with every
                // later batch.
                tempDataList.clear();
              }
            }
          }
        }
      } catch (Exception e) {
        // A failure ends this owner's loop. Messages already queued but not yet flushed stay in
        // tempDataList and are written with a later batch.
        LogUtils.logException("db error", e);
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    // Writes the fewer than 100 messages left after the last owner. A failure here is not caught
    // and leaves call as an exception.
    if (tempDataList.size() > 0) {
      this.database.beginTransaction();
      try {
      for (ChatMessage message : tempDataList) {
        this.database.execSQL("insert into chat_msg_temp (ownerhkid,oppositedbid,"
            + "fromuserdbid,textcontent,"
            + "messagecontenttype,layouttype,filedataurl,filedatalocalpath,"
            + "photothumbnailurl,voiceduration,sendstate,"
            + "timestamp,timestampflag,remark,"
            + "p_width,p_height) "
            + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            new Object[]{message.ownerHkId, message.oppositeDbId,
                message.fromUserDbId, message.textContent,
                message.messageContentType, message.layoutType, message.voiceDataUrl,
                message.voiceDataLocalPath,
                message.minPictureUrl, message.voiceDuration,
                message.sendState, message.timestamp,
                message.timeStampFlag ? 1 : 0,
                message.remark, message.pictureWidth, message.pictureHeight});
      }
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
      tempDataList.clear();
    }
    return null;
  }
}
