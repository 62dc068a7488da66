/*
 * Holds a single xUtils database configuration, built at class load, and returns DbManager
 * instances for it.
 */
package com.hk515.framework.database;

import com.hk515.util.AppUtils;
import com.hk515.util.ProcessUtils;

import org.xutils.DbManager;
import org.xutils.x;

public class DatabaseProvider {
    /**
     * The file name joins package name and current process name, with colons turned into
     * underscores, so each process gets its own database file.
     */
    private static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("X_UTILS_"
                    + AppUtils.getPackageInfo2().packageName
                    + "_" + ProcessUtils.getCurrentProcessName().replace(":", "_")
                    + ".db")
            .setDbVersion(AppUtils.getVersionCode())
            .setDbOpenListener(new WalOpenListener())
            .setDbUpgradeListener(new NoOpUpgradeListener());

    public static DbManager getDatabase() {
        return x.getDb(daoConfig);
    }
}
