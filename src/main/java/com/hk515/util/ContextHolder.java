/*
 * Passes the given context's application context to each utility's init, one after another.
 */
package com.hk515.util;

import android.content.Context;

/**
 * 应用启动时调用一次 init，把应用 Context 交给本包中需要它的工具类。
 */
public class ContextHolder {

    public static void init(Context context) {
        // A null context throws here, before any init runs.
        Context app = context.getApplicationContext();
        AppUtils.init(app);
        IntentUtils.init(app);
        LocalBroadcastUtils.init(app);
        NetworkUtils.init(app);
        NotificationUtils.init(app);
        PermissionUtils.init(app);
        PreferencesUtils.init(app);
        ProcessUtils.init(app);
        ResourceUtils.init(app);
        ScreenUtils.init(app);
        ToastUtils.init(app);
    }
}
