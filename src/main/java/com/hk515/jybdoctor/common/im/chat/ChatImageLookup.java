/*
 * Reads and writes rows of the chat_msg table through the DatabaseManager singleton, converting
 * between rows and ChatMessage objects. Inserts set each message's timestampFlag so a time label
 * is marked only when at least 15 minutes have passed since the last marked message of the same
 * owner and opposite id; queryLastTimestamp supplies that earlier mark. Paged queries join vcard
 * on the sender id to attach a Vcard, and parseCursor reverses the cursor order, so newest-first
 * SQL yields oldest-first lists. queryMessagesWithUnreadDivider builds on queryMessages to splice
 * in an unstored divider message. All members are static, and the only shared state is the fixed
 * column list.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.entity.ChatMessage;
import com.hk515.jybdoctor.entity.Vcard;
import com.hk515.util.LogUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;
import com.hk515.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatImageLookup {
	/**
	 * Select list shared by the joined queries: every chat_msg column plus the sender's vcard
	 * fields. parseCursor looks up hkid, role, chatid, username, age, avatarurl and gender by
	 * these bare names, so they must stay in this list.
	 */
	private static String messageColumns = "";

	static {
		messageColumns = "chat_msg.* ," + "vcard.hkid," + "vcard.role,"
				+ "vcard.chatid," + "vcard.username," + "vcard.age,"
				+ "vcard.avatarurl," + "vcard.gender ";
	}

	/**
	 * Returns -1 without touching the database when oppositeDbId is empty. Otherwise it returns
	 * the result of DatabaseManager.insert. Example: if the last marked time is 10:00:00, a
	 * message at 10:14:59 is 899000 ms later, below 900000, so it is stored unmarked. A message at
	 * 10:15:00 is exactly 900000 ms later and is marked.
	 */
	public static long insertMessage(ChatMessage message) {
		if (StringUtils2.isEmpty(message.oppositeDbId)
				) {
			// The toast appears only when logging is enabled; the -1 result is returned either
			// way.
			if (LogUtils.isEnabled()) {
				ToastUtils.show("\u5931\u8d25\uff01\u5f53\u524d\u63d2\u5165\u7684ChatMessage\u6570\u636edbId\u4e3a\u7a7a");
			}
			return -1;
		}

		// The lookup only considers earlier marked rows of this conversation. An empty result,
		// whether from no match or a caught query error, leaves the flag true.
		String lastTimestamp = queryLastTimestamp(message.ownerHkId,
				message.oppositeDbId, message.timestamp);
		// A timestamp is only shown when at least 15 minutes passed since the last shown one
		boolean timestampFlag = true;
		if (!StringUtils2.isEmpty(lastTimestamp)) {
			final long newTimeMillis = TimeUtils.toMillis(message.timestamp,
					TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
			final long lastTimeMillis = TimeUtils.toMillis(lastTimestamp,
					TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
			if (newTimeMillis - lastTimeMillis < 15 * 60 * 1000) {
				timestampFlag = false;
			}
		}
		message.timeStampFlag = timestampFlag;

		return DatabaseManager.getInstance().insert("chat_msg",
				toContentValues(message));
	}

	/**
	 * Seeds the reference time from the first message's conversation and timestamp only. Each
	 * later message is then compared with the latest message marked in this batch. Example: the
	 * seed is 09:50. Then 10:00 is 10 minutes later and stays unmarked, 10:06 is 16 minutes later
	 * and becomes the new reference, and 10:20 is 14 minutes after that and stays unmarked. A null
	 * or empty list returns 0 and nothing is written.
	 */
	public static long insertMessages(List<ChatMessage> messages) {
		long rowCount = 0;

		if (messages == null || (messages != null && messages.size() == 0)) {
			return rowCount;
		}

		List<ContentValues> values = new ArrayList<ContentValues>();

		String lastTimestamp = "";

		ChatMessage firstMessage = messages.get(0);

		lastTimestamp = queryLastTimestamp(firstMessage.ownerHkId,
				firstMessage.oppositeDbId, firstMessage.timestamp);

		for (ChatMessage message : messages) {
			boolean timestampFlag = true;
			// A message without a timestamp is never marked and does not move the reference time.
			if (StringUtils2.isEmpty(message.timestamp)) {
				timestampFlag = false;
			} else {
				if (!StringUtils2.isEmpty(lastTimestamp)) {
					final long lastTimeMillis = TimeUtils.toMillis(
							lastTimestamp, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);
					final long newTimeMillis = TimeUtils.toMillis(
							message.timestamp, TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS);

					if (newTimeMillis - lastTimeMillis < 15 * 60 * 1000) {
						timestampFlag = false;
					}
				}
			}
			message.timeStampFlag = timestampFlag;

			// Only marked messages advance the reference. This matches queryLastTimestamp, which
			// looks only at rows with timestampflag=1.
			if (timestampFlag) {
				lastTimestamp = message.timestamp;
			}

			values.add(toContentValues(message));
		}
		// All rows go to insertAll in one call, and its result is returned as the row count.
		rowCount = DatabaseManager.getInstance().insertAll("chat_msg", values);

		return rowCount;
	}

	/**
	 * Returns the local _id of the first row matching owner, conversation and network message id.
	 * Returns 0 when no row matches or the query throws.
	 */
	public static long queryMsgId(String ownerHkId, String oppositeDbId,
                                  String nimMsgId) {
		long id = 0;
		Cursor cursor = null;
		try {
			String query = "select _id from chat_msg where ownerhkid=? and oppositedbid=? and nim_msg_id=? limit 0,1";
			cursor = DatabaseManager.getInstance().rawQuery(query,
					new String[]{ownerHkId, oppositeDbId, nimMsgId});
			if (cursor.moveToNext()) {
				int idIndex = cursor.getColumnIndex("_id");
				id = cursor.getLong(idIndex);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	/**
	 * Returns the newest marked timestamp that sorts below the given one in this conversation, or
	 * "" when none exists or the query fails. The comparison and ordering are done by SQL on the
	 * stored text.
	 */
	private static String queryLastTimestamp(String ownerHkId,
                                             String oppositeDbId, String timestamp) {
		String lastTimestamp = "";
		final String queryExpression = "select timestamp from "
				+ "chat_msg" + " where ownerhkid=? and oppositedbid=? and timestampflag=1 and timestamp < ?"
				+ " " + " order by timestamp desc limit 0,1";
		Cursor query = null;
		try {
			query = DatabaseManager.getInstance().rawQuery(queryExpression,
					new String[]{ownerHkId, oppositeDbId, String.valueOf(timestamp)});
			if (query.moveToNext()) {
				int key = query.getColumnIndex("timestamp");
				lastTimestamp = query.getString(key);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (query != null) {
				query.close();
			}
		}

		return lastTimestamp;
	}

	/**
	 * Rewrites the send state, timestamp and network message id of the row with this _id.
	 * String.valueOf turns a null field into the text null before sqlEscapeString quotes it.
	 */
	public static void updateMessageState(ChatMessage message) {
		DatabaseManager.getInstance().execSql("update "
				+ "chat_msg"
				+ " set sendstate = "
				+ message.sendState
				+ " , timestamp = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(message.timestamp))
				+ " , nim_msg_id = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(message.nimMsgId))
				+ " , nim_msg_id = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(message.nimMsgId))
				+ " where _id = "
				+ message._id);
	}

	/**
	 * Only content types 2 and 3 are handled, and any other type leaves the row unchanged. Type 2
	 * stores voiceDataUrl in filedataurl. Type 3 stores the large picture URL there and the small
	 * one in photothumbnailurl, matching the columns toContentValues uses.
	 */
	public static void updateMediaUrl(ChatMessage message) {
		switch (message.messageContentType) {
			case 2:
				DatabaseManager.getInstance().execSql("update "
						+ "chat_msg"
						+ " set filedataurl = " + DatabaseUtils.sqlEscapeString(String.valueOf(message.voiceDataUrl))
						+ " where _id = " + message._id);
				break;
			case 3:
				DatabaseManager.getInstance().execSql("update "
						+ "chat_msg"
						+ " set filedataurl = " + DatabaseUtils.sqlEscapeString(String.valueOf(message.maxPictureUrl)) + ","
						+ "photothumbnailurl = " + DatabaseUtils.sqlEscapeString(String.valueOf(message.minPictureUrl))
						+ " where _id = " + message._id);
				break;
		}

	}

	/**
	 * The result is always true, because execSql's outcome is not inspected.
	 */
	public static boolean deleteMessage(long id) {
		DatabaseManager.getInstance().execSql("delete from chat_msg where _id = '" + id + "'");
		return true;
	}

	/**
	 * Key 1 holds one entry per type-3 row of the conversation, ordered by timelong, timestamp and
	 * then _id ascending. Each entry is the local path when one exists, otherwise the URL. Key 2
	 * holds the list index of the row whose _id equals the third argument. Example: rows with _ids
	 * 7, 9 and 12 and an argument of 9 give key 2 = 1. The method returns null when that row is
	 * absent or the query fails.
	 */
	public static HashMap<Integer, Object> queryImageMessages(String ownerHkId, String oppositeDbId, long nim_msg_id) {
		ArrayList<String> imageTitleList = new ArrayList<String>();
		HashMap<Integer, Object> params = new HashMap<Integer, Object>();
		Cursor cursor = null;
		try {
			final String queryExpression = "select filedatalocalpath,filedataurl,_id from "
					+ "chat_msg"
					+ " where ownerhkid=? and oppositedbid =? and messagecontenttype = "
					+ 3
					+ " order by "
					+ "chat_msg"
					+ ".timelong , "
					+ "chat_msg" + ".timestamp , _id  ";
			cursor = DatabaseManager.getInstance().rawQuery(
					queryExpression,
					new String[]{ownerHkId, oppositeDbId});
			while (cursor.moveToNext()) {

				// The cursor position equals the index in imageTitleList, because exactly one
				// entry is added per row.
				if (cursor.getLong(cursor.getColumnIndex("_id")) == nim_msg_id) {
					params.put(2, cursor.getPosition());
				}
				String localPath = cursor.getString(cursor
						.getColumnIndex("filedatalocalpath"));

				String imageTitle = cursor.getString(cursor
						.getColumnIndex("filedataurl"));

				if (!StringUtils2.isEmpty(localPath)) {
					imageTitle = localPath;
				}

				imageTitleList.add(imageTitle);
			}
			params.put(1, imageTitleList);
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}

		}
		// Callers get either both keys or null, never a partial map.
		if (params.get(1) == null || params.get(2) == null) {
			return null;
		}

		return params;
	}

	/**
	 * SQL takes the page newest first using offset and limit, then parseCursor reverses it.
	 * Example: offset 0 and limit 20 return the latest 20 messages with the oldest at index 0. The
	 * vcard.ownerhkid condition drops rows that have no matching vcard, despite the left join,
	 * because NULL never equals the parameter. On error the method returns an empty list.
	 */
	public static ArrayList<ChatMessage> queryMessages(String ownerHkId,
                                                       String oppositeDbId, int offset, int limit) {

		Cursor cursor = null;
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
		final String queryExpression = "select "
				+ messageColumns
				+ " from chat_msg left join vcard on chat_msg.fromuserdbid = vcard.oppositedbid"
				+ " where chat_msg.ownerhkid=? and vcard.ownerhkid=? and chat_msg.oppositedbid =? "
				+ " order by chat_msg.timelong desc, chat_msg.timestamp desc, "
				+ "_id desc "
				+ " limit " + offset + "," + limit;

		try {
			cursor = DatabaseManager.getInstance().rawQuery(queryExpression,
					new String[]{ownerHkId, ownerHkId, oppositeDbId});
			messages = parseCursor(cursor);
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return messages;
	}

	/**
	 * An empty owner, conversation or timestamp returns an empty list without querying. greatThan
	 * picks a strictly-after or strictly-before comparison. A limit of 0 or less means no limit.
	 * Because the rows are ordered newest first before the limit applies, a limit keeps the newest
	 * matching rows on either side, returned oldest first.
	 */
	public static ArrayList<ChatMessage> queryMessagesByTimestamp(
			String ownerHkId, String oppositeDbId, String timestamp,
            boolean greatThan, int limit) {
		Cursor cursor = null;
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

		if (StringUtils2.isEmpty(ownerHkId) || StringUtils2.isEmpty(oppositeDbId) ||
				StringUtils2.isEmpty(timestamp)) {
			return messages;
		}

		StringBuilder queryExpressionBuilder = new StringBuilder();

		queryExpressionBuilder.append("select ").append(messageColumns)
				.append(" from ")
				.append("chat_msg")
				.append(" left join ")
				.append("vcard")
				.append(" on ")
				.append("chat_msg")
				.append(".")
				.append("fromuserdbid")
				.append(" = ").append("vcard")
				.append(".")
				.append("oppositedbid")
				.append(" where ")
				.append("chat_msg")
				.append(".")
				.append("ownerhkid")
				.append("=? and ")
				.append("vcard")
				.append(".")
				.append("ownerhkid")
				.append("=? and ")
				.append("chat_msg")
				.append(".")
				.append("oppositedbid")
				.append(" =? ")
				.append(" and ")
				.append("timestamp")
                .append(greatThan ? " > ? " : " < ? ").append(" order by ")
				.append("chat_msg").append(".")
				.append("timelong")
				.append(" desc, ").append("chat_msg")
				.append(".").append("timestamp")
				.append(" desc, ").append("_id desc ");

		String queryExpression = queryExpressionBuilder.toString();

		// The limit is appended only when positive, so the SQL never carries a zero or negative
		// limit.
		if (limit > 0) {
			queryExpression = queryExpression + " limit " + limit;
		}

		try {
			cursor = DatabaseManager.getInstance().rawQuery(queryExpression,
					new String[]{ownerHkId, ownerHkId, oppositeDbId,
							timestamp});
			messages = parseCursor(cursor);
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return messages;
	}

	/**
	 * A timelong of 0 counts as missing and returns an empty list. The value is a long, so it is
	 * written straight into the SQL without a placeholder. Ordering, limit and reversal behave as
	 * in queryMessagesByTimestamp.
	 */
	public static ArrayList<ChatMessage> queryMessagesAfterTimelong(
			String ownerHkId, String oppositeDbId, final long timelong,
            int limit) {
		Cursor cursor = null;
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

		if (StringUtils2.isEmpty(ownerHkId) || StringUtils2.isEmpty(oppositeDbId) ||
				timelong == 0) {
			return messages;
		}

		String queryExpression = "select "
				+ messageColumns
				+ " from chat_msg left join vcard on chat_msg.fromuserdbid = vcard.oppositedbid"
				+ " where chat_msg.ownerhkid=? and vcard.ownerhkid=? and chat_msg.oppositedbid =? "
				+ " and timelong > "
				+ timelong
				+ " order by chat_msg.timelong desc, chat_msg.timestamp desc";
		if (limit > 0) {
			queryExpression = queryExpression + " limit " + limit;
		}

		try {
			cursor = DatabaseManager.getInstance().rawQuery(queryExpression,
					new String[]{ownerHkId, ownerHkId, oppositeDbId});
			messages = parseCursor(cursor);
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return messages;
	}

	/**
	 * With a positive unreadCount, finds the unreadCount-th newest row with layouttype 0 and
	 * counts every row from it upward. It then loads a page and inserts a divider just before that
	 * point. If unreadCount is not positive or no such row exists, it returns the latest 20
	 * messages.
	 */
	public static ArrayList<ChatMessage> queryMessagesWithUnreadDivider(
			String ownerHkId, String oppositeDbId, int unreadCount) {

		ArrayList<ChatMessage> messages = null;

		if (unreadCount > 0) {

			// Only rows with layouttype 0 count toward the unread offset. Example: an unreadCount
			// of 3 gives offset 2, which is the third row in descending _id order.
			String query = "select _id from "
					+ "chat_msg" + " where "
					+ "ownerhkid" + " = ? and "
					+ "oppositedbid"
					+ " = ? and " + "layouttype"
					+ " = " + 0 + " order by "
					+ " _id desc " + " limit 1" + " offset " + (unreadCount - 1);

			Cursor dividerCursor = DatabaseManager.getInstance().rawQuery(
					query, new String[]{ownerHkId, oppositeDbId});
			if (dividerCursor != null && dividerCursor.moveToNext()) {
				String dividerDbId = dividerCursor
						.getString(dividerCursor
								.getColumnIndex("_id"));
				dividerCursor.close();
				// The count covers rows of every layout type at or above the divider row, so it
				// can exceed unreadCount when other rows are interleaved.
				Cursor countCursor = DatabaseManager.getInstance()
						.rawQuery(
								"select count(*) from chat_msg where ownerhkid = ? and oppositedbid = ? and _id >= ?",
								new String[]{ownerHkId, oppositeDbId,
										dividerDbId});
				if (countCursor != null && countCursor.moveToNext()) {
					// The divider is built in memory, flagged by isUnreadDiviver and never stored.
					// Its text comes from a string resource.
					ChatMessage dividerMessage = new ChatMessage(
							ownerHkId,
							0L,
							oppositeDbId,
							oppositeDbId,
							2,
							10,
							ResourceUtils.getString(R.string.unread_msg_below),
							"", "", "", "", "", 0, "", 0, 0);
					dividerMessage.isUnreadDiviver = true;
					int totalCount = countCursor.getInt(0);

					countCursor.close();

					// Example: with totalCount 5 and a full page of 20, the divider goes at index
					// 15, so the five counted rows follow it. If the page holds 5 or fewer rows,
					// the divider goes first.
					if (totalCount < 20) {
						messages = queryMessages(ownerHkId, oppositeDbId, 0,
								20);
						// insert the divider messages to the given position
						if (messages.size() > totalCount) {
							messages.add(messages.size() - totalCount,
									dividerMessage);
						} else {
							messages.add(0, dividerMessage);
						}
					} else {
						// Loads totalCount+1 rows so that the oldest entry is the one message just
						// before the unread block. That is why the divider goes at index 1 when
						// the page is full.
						messages = queryMessages(ownerHkId, oppositeDbId, 0,
								totalCount + 1);
						if (messages.size() > totalCount) {
							messages.add(1, dividerMessage);
						} else {
							messages.add(0, dividerMessage);
						}
					}
				}
			} else if (dividerCursor != null) {
				dividerCursor.close();
			}
		}

		// Also reached when the count query returns no row.
		if (messages == null) {
			messages = queryMessages(ownerHkId, oppositeDbId, 0,
					20);
		}

		return messages;
	}

	/**
	 * Returns the text of the highest-_id row for this owner whose oppositedbid is the fixed id
	 * sys_101. Returns "" when there is none or the query fails.
	 */
	public static String queryLastSystemText(String ownerHkId) {
		String systemText = "";
		Cursor cursor = null;
		String query = "select textcontent from "
				+ "chat_msg" + " where "
				+ "ownerhkid" + "=? and "
				+ "oppositedbid" + " = ? "
				+ " order by " + "_id"
				+ " desc limit 1";
		try {
			cursor = DatabaseManager.getInstance().rawQuery(query, new String[]{ownerHkId, "sys_101"});
			if (cursor != null && cursor.moveToNext()) {
				int contentIndex = cursor
						.getColumnIndex("textcontent");
				systemText = cursor.getString(contentIndex);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return systemText;
	}

	/**
	 * Resolves column indexes once and then fills one ChatMessage per row, attaching a Vcard built
	 * from the joined columns. Each row is inserted at index 0, so the list is the reverse of the
	 * cursor order. A null or empty cursor gives an empty list.
	 */
	private static ArrayList<ChatMessage> parseCursor(Cursor cursor) {
		ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

		if (cursor != null && cursor.getCount() > 0) {
			int idIndex = cursor.getColumnIndex("_id");
			int timestampIndex = cursor.getColumnIndex("timestamp");
			int timelongIndex = cursor.getColumnIndex("timelong");
			int nim_msg_id = cursor.getColumnIndex("nim_msg_id");
			int ownerHkidIndex = cursor
					.getColumnIndex("ownerhkid");
			int oppositeDbIdIndex = cursor
					.getColumnIndex("oppositedbid");
			int fromUserDbIdIndex = cursor
					.getColumnIndex("fromuserdbid");
			int hkidIndex = cursor
					.getColumnIndex("hkid");
			int roleIndex = cursor
					.getColumnIndex("role");
			int accountIndex = cursor
					.getColumnIndex("chatid");
			int usernameIndex = cursor
					.getColumnIndex("username");
			int avatarurlIndex = cursor
					.getColumnIndex("avatarurl");
			int genderIndex = cursor
					.getColumnIndex("gender");
			int ageIndex = cursor
					.getColumnIndex("age");
			int layoutTypeIndex = cursor
					.getColumnIndex("layouttype");
			int contentTypeIndex = cursor
					.getColumnIndex("messagecontenttype");
			int sendStateIndex = cursor
					.getColumnIndex("sendstate");
			int textContentIndex = cursor
					.getColumnIndex("textcontent");
			int filedataurlIndex = cursor
					.getColumnIndex("filedataurl");
			int filedatalocalpathIndex = cursor
					.getColumnIndex("filedatalocalpath");
			int photothumbnailurlIndex = cursor
					.getColumnIndex("photothumbnailurl");
			int pictureWIndex = cursor
					.getColumnIndex("p_width");
			int pictureHIndex = cursor
					.getColumnIndex("p_height");
			int voiceDurationIndex = cursor
					.getColumnIndex("voiceduration");
			int locationdescIndex = cursor
					.getColumnIndex("locationdesc");
			int locationIndex = cursor
					.getColumnIndex("location");
			int remarkIndex = cursor
					.getColumnIndex("remark");
			int timestampFlagIndex = cursor
					.getColumnIndex("timestampflag");
			int isReadIndex = cursor
					.getColumnIndex("isread");
			while (cursor.moveToNext()) {
				ChatMessage message = new ChatMessage();

				message._id = cursor.getLong(idIndex);
				message.nimMsgId = cursor.getString(nim_msg_id);
				message.ownerHkId = cursor.getString(ownerHkidIndex);
				message.timestamp = cursor.getString(timestampIndex);
				message.oppositeDbId = cursor.getString(oppositeDbIdIndex);
				message.fromUserDbId = cursor.getString(fromUserDbIdIndex);
				message.layoutType = cursor.getInt(layoutTypeIndex);
				message.messageContentType = cursor.getInt(contentTypeIndex);
				message.sendState = cursor.getInt(sendStateIndex);
				message.textContent = cursor.getString(textContentIndex);
				// One file URL column and one local path column serve both pictures and voice, so
				// each value is copied into both sets of fields. This mirrors toContentValues,
				// which writes whichever applies.
				String fileDataUrl = cursor.getString(filedataurlIndex);
				String fileDataLocalPath = cursor.getString(filedatalocalpathIndex);
				message.minPictureUrl = cursor.getString(photothumbnailurlIndex);
				message.maxPictureUrl = fileDataUrl;
				message.maxPictureLocalPath = fileDataLocalPath;
				message.pictureWidth = cursor.getInt(pictureWIndex);
				message.pictureHeight = cursor.getInt(pictureHIndex);
				message.voiceDataUrl = fileDataUrl;
				message.voiceDataLocalPath = fileDataLocalPath;
				message.voiceDuration = cursor.getInt(voiceDurationIndex);
				message.locationDesc = cursor.getString(locationdescIndex);
				message.location = cursor.getString(locationIndex);
				message.remark = cursor.getString(remarkIndex);
				message.timeStampFlag = cursor.getInt(timestampFlagIndex) != 0;
				message.timeLong = cursor.getLong(timelongIndex);
				message.isRead = cursor.getInt(isReadIndex) != 0;

				Vcard fromUserVcard = new Vcard(message.ownerHkId,
						cursor.getString(hkidIndex), cursor.getInt(roleIndex),
						cursor.getString(accountIndex),
						cursor.getString(usernameIndex),
						cursor.getString(avatarurlIndex),
						cursor.getInt(genderIndex), cursor.getInt(ageIndex));
				message.setFromUserVcard(fromUserVcard);
				// Unknown content types are shown as a text placeholder
				if (message.messageContentType > 11) {
					message.messageContentType = 1;
					message.textContent = MApplication.getContext().getResources()
							.getString(R.string.unsupport_message_type);
				}
				messages.add(0, message);
			}
		}
		return messages;
	}

	/**
	 * Builds insert values without _id or isread, so those are left to the table's defaults. File
	 * path and URL columns are set only for types 2 and 3, and only the URL for types 5 and 8.
	 * Other types leave those columns out.
	 */
	public static ContentValues toContentValues(ChatMessage message) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("nim_msg_id",
				message.nimMsgId);
		contentValues.put("ownerhkid",
				message.ownerHkId);
		contentValues.put("oppositedbid",
				message.oppositeDbId);
		contentValues.put("fromuserdbid",
				message.fromUserDbId);

		switch (message.messageContentType) {
			case 2:
				contentValues.put("filedatalocalpath",
						message.voiceDataLocalPath);
				contentValues.put("filedataurl",
						message.voiceDataUrl);
				break;
			case 3:
				contentValues.put("filedatalocalpath",
						message.maxPictureLocalPath);
				contentValues.put("filedataurl",
						message.maxPictureUrl);
				break;
			case 5:
			case 8:
				contentValues.put("filedataurl",
						message.maxPictureUrl);
				break;
		}
		contentValues.put("timestamp",
				message.timestamp);
		contentValues.put("timelong", message.timeLong);
		contentValues.put("layouttype",
				message.layoutType);
		contentValues
				.put("location", message.location);
		contentValues.put("locationdesc",
				message.locationDesc);
		contentValues.put("messagecontenttype",
				message.messageContentType);
		contentValues.put("p_width",
				message.pictureWidth);
		contentValues.put("p_height",
				message.pictureHeight);
		contentValues.put("photothumbnailurl",
				message.minPictureUrl);
		contentValues.put("remark", message.remark);
		contentValues.put("sendstate",
				message.sendState);
		contentValues.put("textcontent",
				message.textContent);
		contentValues.put("timestampflag",
				message.timeStampFlag ? 1 : 0);
		contentValues.put("voiceduration",
				message.voiceDuration);
		return contentValues;
	}

	/**
	 * Returns every chat_msg row, without the vcard join and in no specified order. An exception
	 * is printed, and the rows read so far are still returned.
	 */
	public static List<Object> queryAllMessages() {
		Cursor cursor = null;
		List<Object> messages = new ArrayList<Object>();
		try {
			cursor = DatabaseManager.getInstance().rawQuery("select * from " + "chat_msg",
					(String[]) null);
			while (cursor.moveToNext()) {
				messages.add(readMessage(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messages;
	}

	/**
	 * Looks up each column index per call, which makes it suitable for one-off reads. A null
	 * cursor yields a blank ChatMessage. Location fields and the sender Vcard are not read.
	 */
	private static ChatMessage readMessage(Cursor cursor) {

		ChatMessage message = new ChatMessage();
		if (cursor != null) {

			message._id = cursor.getLong(cursor
					.getColumnIndex("_id"));
			message.nimMsgId = cursor.getString(cursor
					.getColumnIndex("nim_msg_id"));
			message.ownerHkId = cursor.getString(cursor
					.getColumnIndex("ownerhkid"));
			message.oppositeDbId = cursor.getString(cursor
					.getColumnIndex("oppositedbid"));
			message.fromUserDbId = cursor.getString(cursor
					.getColumnIndex("fromuserdbid"));
			message.timestamp = cursor.getString(cursor
					.getColumnIndex("timestamp"));
			message.timeLong = cursor.getLong(cursor.getColumnIndex("timelong"));
			message.maxPictureLocalPath = cursor.getString(cursor
					.getColumnIndex("filedatalocalpath"));
			message.voiceDataLocalPath = cursor.getString(cursor
					.getColumnIndex("filedatalocalpath"));
			message.maxPictureUrl = cursor.getString(cursor
					.getColumnIndex("filedataurl"));
			message.voiceDataUrl = cursor.getString(cursor
					.getColumnIndex("filedataurl"));
			message.layoutType = cursor.getInt(cursor
					.getColumnIndex("layouttype"));
			message.messageContentType = cursor.getInt(cursor
					.getColumnIndex("messagecontenttype"));
			message.pictureWidth = cursor.getInt(cursor
					.getColumnIndex("p_width"));
			message.pictureHeight = cursor.getInt(cursor
					.getColumnIndex("p_height"));
			message.minPictureUrl = cursor.getString(cursor
					.getColumnIndex("photothumbnailurl"));
			message.remark = cursor.getString(cursor
					.getColumnIndex("remark"));
			message.sendState = cursor.getInt(cursor
					.getColumnIndex("sendstate"));
			message.textContent = cursor.getString(cursor
					.getColumnIndex("textcontent"));
			message.timeStampFlag = cursor.getInt(cursor
					.getColumnIndex("timestampflag")) != 0;
			message.voiceDuration = cursor.getInt(cursor
					.getColumnIndex("voiceduration"));
			message.isRead = cursor.getInt(cursor
					.getColumnIndex("isread")) != 0;
		}

		return message;
	}

	/**
	 * count starts at -1, so a failed query reports false. Any count of one or more reports true.
	 */
	public static boolean existsNimMsg(String ownerHkId, String nim_msg_id) {
		Cursor cursor = null;
		int count = -1;
		try {
			String query = "select count(*) from " + "chat_msg"
					+ " where " + "ownerhkid" + "=? and "
					+ "nim_msg_id" + " =?";
			cursor = DatabaseManager.getInstance().rawQuery(query,
					new String[]{ownerHkId, nim_msg_id});
			cursor.moveToFirst();
			count = cursor.getInt(0);
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count > 0;
	}

	/**
	 * Returns a map whose keys are the given network ids already stored for this owner, with "" as
	 * each value, so it works as a set. Example: for a, b and c where a and c are stored, the
	 * result is {a:"", c:""}. An empty input returns an empty map without querying. If rawQuery
	 * throws, the result is null.
	 */
	public static Map<String, String> queryExistingNimIds(String ownerHkId,
			List<String> nimMsgIds) {
		Map<String, String> existingMsgIds = null;
		Cursor cursor = null;

		if (nimMsgIds.isEmpty()) {
			return new HashMap<String, String>();
		}

		StringBuilder query = new StringBuilder();

		query.append("select " + "nim_msg_id" + " from "
				+ "chat_msg" + " where "
				+ "ownerhkid" + "=? and "
				+ "nim_msg_id" + " in (");
		// Each id is quoted by sqlEscapeString, and the last one closes the IN list. The emptiness
		// check above guarantees at least one entry, so the parenthesis is always closed.
		for (int i = 0; i < nimMsgIds.size(); i++) {
			String nimMsgId = nimMsgIds.get(i);
			if (i != nimMsgIds.size() - 1) {
				query.append(DatabaseUtils.sqlEscapeString(String.valueOf(nimMsgId)) + ",");
			} else {
				query.append(DatabaseUtils.sqlEscapeString(String.valueOf(nimMsgId)) + ")");
			}
		}

		try {
			cursor = DatabaseManager.getInstance().rawQuery(query.toString(),
					new String[]{ownerHkId});
			if (cursor != null) {
				existingMsgIds = new HashMap<String, String>();
			}
			while (cursor.moveToNext()) {
				int nimMsgIdIndex = cursor.getColumnIndex("nim_msg_id");
				String nimMsgId = cursor.getString(nimMsgIdIndex);
				existingMsgIds.put(nimMsgId, "");
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return existingMsgIds;
	}

	/**
	 * Sets isread to 1 on the row with this _id. parseCursor and readMessage read it back as true.
	 */
	public static void markRead(long msgId) {
		DatabaseManager.getInstance().execSql("update "
				+ "chat_msg" + " set isread = 1 where _id = "
				+ msgId);
	}
}
