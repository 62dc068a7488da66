/*
 * Open listener that switches each opened database into write-ahead logging mode.
 */
package com.hk515.framework.database;

import org.xutils.DbManager;

final class WalOpenListener implements DbManager.DbOpenListener {
    @Override
    public void onDbOpened(DbManager db) {
        db.getDatabase().enableWriteAheadLogging();
    }
}
