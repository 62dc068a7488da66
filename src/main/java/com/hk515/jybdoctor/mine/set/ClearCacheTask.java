/*
 * Runnable that wipes local data in a fixed order: the framework cache, the database rows of each
 * class in AppConfig.modelClasses, the downloaded pdf folder under the storage directory and the
 * image loader's disk cache. Once all of that has run, it posts message code 101 to the activity's
 * handler.
 */
package com.hk515.jybdoctor.mine.set;

import com.hk515.framework.data.cache.CacheManager;
import com.hk515.framework.database.DatabaseProvider;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.FileUtils;
import com.hk515.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class ClearCacheTask implements Runnable {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheManager manager = CacheManager.getInstance(MApplication.getContext());
        // The cache manager is null-checked, so a missing manager skips only this step and the
        // rest of the cleanup still runs.
        if(manager != null) {
            manager.clear();
        }
        for (Class clazz : AppConfig.modelClasses) {
            try {
                // Each model class is deleted inside its own try block, so a failing table is
                // logged and the loop goes on with the remaining classes.
                DatabaseProvider.getDatabase().delete(clazz);
            } catch (Exception e) {
                LogUtils.logException("x db error ", e);
            }
        }
        FileUtils.deleteFile(new File(AppConfig.storageDir + "download/pdf"));
        ImageLoader.getInstance().clearDiskCache();
        // Code 101 is the one SettingHandler turns into dismissing the loading view and a
        // completion toast.
        HttpUtils.sendDelayedMessage(this.activity.handler, 101, true, null, 100);
    }
}
