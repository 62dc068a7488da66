package com.hk515.jybdoctor;

import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.ShareHelper;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.chat.DatabaseManager;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.ContextHolder;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import server.ApiServer;

/**
 * MApplication as runs and tests start it. The source fixes the release environment (2), whose
 * tamper and signature checks end the process on this host, so a run takes the app's own test
 * settings: environment 1 with the custom test URL pointing at a fresh stand-in API server on
 * this machine. A test JVM keeps static state from one test to the next, so what a new process
 * starts without (the open database, the cached user, the screen stack) is dropped first.
 */
public class TestMApplication extends MApplication {
    public static ApiServer server;

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        try {
            server = ApiServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        dropStatic(UserSession.class, "instance");
        dropStatic(ActivityStack.class, "instance");
        dropStatic(ShareHelper.class, "api");
        DatabaseManager.resetInstance();
        try {
            // xUtils keeps the first Application it is given and every database it opened
            dropStatic(Class.forName("org.xutils.x$Ext"), "app");
            Field daoMap = Class.forName("org.xutils.db.DbManagerImpl").getDeclaredField("DAO_MAP");
            daoMap.setAccessible(true);
            Map<?, ?> open = (Map<?, ?>) daoMap.get(null);
            for (Object db : new ArrayList<>(open.values())) {
                ((Closeable) db).close();
            }
            open.clear();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        HomeInfoManager.reset();
        HomeInfoManager.lastRefreshTime = 0;
        HomeInfoManager.pointMallUrl = HomeInfoManager.bpToolUrl = HomeInfoManager.bpChatUrl = "";
        // AppConfig reads the stored settings when it loads, so the context comes first.
        ContextHolder.init(this);
        AppConfig.environment = 1;
        AppConfig.mockEnabled = true;
        AppConfig.testUrl = server.baseUrl();
        super.onCreate();
    }

    private static void dropStatic(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
