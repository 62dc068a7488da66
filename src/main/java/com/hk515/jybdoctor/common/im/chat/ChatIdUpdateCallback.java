/*
 * Handles the server reply to the chat ID list request and writes each returned "accid" into the
 * chatid column of matching vcard rows. The map passed in comes from VcardDao.updateChatIds and
 * links each sent userId to the stored role, which decides how wide each update is. All updates
 * run inside one transaction on the open database. Success sets the preference flag that stops
 * updateChatIds from sending again; failure leaves that flag unset.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.common.http.rxhttp.ResponseSubscriber;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.StringUtils2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChatIdUpdateCallback extends ResponseSubscriber {
    /**
     * Keyed by hkid with the stored role as value; a returned userId is looked up here to pick the
     * update rule.
     */
    final Map roleByUserId;

    ChatIdUpdateCallback(Map map) {
        this.roleByUserId = map;

    }

    @Override
    public void onSuccess(Response resp) {
        // The flag is set before any database work, so an error in the update loop below still
        // stops updateChatIds from sending the list again.
        PreferencesUtils.putDefaultBoolean("IsUpdateChatIdFor317", true);
        JSONArray jsonArray = resp.jsonObject.optJSONObject("data").optJSONArray("userIdList");

        if (jsonArray != null) {
            SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
            if (null != db && db.isOpen()) {
                try {
                    db.beginTransaction();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String id = jsonObject.optString("userId");
                        String chatId = jsonObject.optString("accid");
                        int role = (Integer) roleByUserId.get(id);
                        if (!StringUtils2.isEmpty(id) && !StringUtils2.isEmpty(chatId)) {
                            // Roles 1 and 2 update only rows that hold the same role; for example,
                            // userId "a" mapped to role 2 changes only rows with hkid "a" and role
                            // 2.
                            switch (role) {
                                case 1:
                                    DatabaseManager.getInstance().execSql("update vcard set chatid = " + DatabaseUtils.sqlEscapeString(chatId)
                                            + " where hkid = " + DatabaseUtils.sqlEscapeString(id) + " and role = 1");
                                    break;
                                case 2:
                                    DatabaseManager.getInstance().execSql("update vcard set chatid = " + DatabaseUtils.sqlEscapeString(chatId)
                                            + " where hkid = " + DatabaseUtils.sqlEscapeString(id) + " and role = 2");
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    // Roles 4, 5 and 6 update every row with this hkid, whatever
                                    // role those rows hold.
                                    DatabaseManager.getInstance().execSql("update vcard set chatid = " + DatabaseUtils.sqlEscapeString(chatId)
                                            + " where hkid = " + DatabaseUtils.sqlEscapeString(id));
                                    break;
                            }

                        }
                    }

                    // This is reached only after the whole loop; an exception skips it, so
                    // endTransaction in finally ends the transaction without marking it
                    // successful.
                    db.setTransactionSuccessful();

                } catch (Exception e) {
                    LogUtils.logException(e);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Nothing is recorded here, so the done flag stays false and the next updateChatIds call
     * queries the table and sends the list again.
     */
    @Override
    public void onFailure(Response resp) {

    }

}
