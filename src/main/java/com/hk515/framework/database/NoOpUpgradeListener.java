/*
 * Upgrade listener whose callback is empty, so a version change runs no migration.
 */
package com.hk515.framework.database;

import org.xutils.DbManager;

final class NoOpUpgradeListener implements DbManager.DbUpgradeListener {
    @Override
    public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {

    }
}
