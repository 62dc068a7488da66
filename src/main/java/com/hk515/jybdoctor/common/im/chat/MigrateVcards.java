/*
 * Fills vcard_temp from vcard, then sets each row's oppositedbid to helper.getTableName's result
 * for its hkid and role, and returns null. The copy and the update each run in their own
 * transaction. The new ids are computed in between, from a full read of vcard_temp.
 */
package com.hk515.jybdoctor.common.im.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.entity.BaseEntity;
import com.hk515.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class MigrateVcards implements Func1<Response, Response> {

  final DatabaseHelper helper;
  final SQLiteDatabase database;

  MigrateVcards(DatabaseHelper helper, SQLiteDatabase database) {
    this.helper = helper;
    this.database = database;
  }

  @Override
  public Response call(Response response) {
    this.database.beginTransaction();
    try {
      // oppositedbid starts out as ownerid and keeps that value for any row that the later update
      // does not reach.
      this.database.execSQL("insert into "
          + "vcard_temp("
          + "ownerhkid,oppositedbid,hkid,username,avatarurl,role,gender,age"
          + ") "
          + "select ownerid,ownerid,oppositeid,"
          + "username,avatarurl,role,gender,age from vcard");
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    List<BaseEntity> tempVcardList = new ArrayList<>();
    Cursor cursorVcard = null;
    try {
      // Reads every row of vcard_temp, including any rows it held before this copy.
      cursorVcard = this.database.rawQuery("select hkid,role from vcard_temp", new String[]{});
      if (cursorVcard != null) {
        while (cursorVcard.moveToNext()) {
          String oppositeHkId =
              cursorVcard.getString(cursorVcard.getColumnIndex("hkid"));
          int role = cursorVcard.getInt(cursorVcard.getColumnIndex("role"));
          String tableId = helper.getTableName(oppositeHkId, role);
          tempVcardList.add(new BaseEntity(tableId, oppositeHkId));
        }
      }
    } catch (Exception e) {
      LogUtils.logException(e);
    } finally {
      if (cursorVcard != null) {
        cursorVcard.close();
      }
    }
    if (tempVcardList.size() > 0) {
      this.database.beginTransaction();
      try {
        for (BaseEntity b : tempVcardList) {
          // The update matches on hkid alone, so when one hkid appears under several owners, every
          // one of those rows gets the id computed for the last of them.
          this.database.execSQL("update vcard_temp set oppositedbid = ? where hkid = ?",
              new Object[]{b.getId(), b.getName()});
        }
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    }
    return null;
  }
}
