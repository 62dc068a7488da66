/*
 * Base for pushed messages, holding only the local database row id, which stays 0 until set.
 */
package com.hk515.jybdoctor.entity;

public class PushMessage  {

    // 本地数据库ID
    protected long _id=0;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
