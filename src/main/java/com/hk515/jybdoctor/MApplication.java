/*
 * Sets up the whole app and tracks when it moves between foreground and background. onCreate turns
 * on logging, the crash handler, xUtils and the NIM client in every process, but in release builds
 * only after the emulator and signature checks pass. The main process also registers NIM
 * observers, starts push, analytics, sharing and image libraries, and subscribes this object to
 * activity lifecycle callbacks. Those callbacks count started activities: the first start runs
 * onAppForeground and the last stop runs onAppBackground. These register and unregister the
 * system-dialog receiver, start the IM sync or old-message cleanup services, and report usage
 * time. Static fields give the rest of the app the context, resources, main handler and foreground
 * flag.
 */
package com.hk515.jybdoctor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.multidex.MultiDex;

import java.util.List;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.CrashHandler;
import com.hk515.jybdoctor.common.HomeInfoManager;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.common.im.ImMessageHandler;
import com.hk515.jybdoctor.common.im.chat.DatabaseHelper;
import com.hk515.jybdoctor.common.im.chat.DatabaseManager;
import com.hk515.jybdoctor.common.im.nim.CustomAttachParser;
import com.hk515.jybdoctor.common.im.nim.NimManager;
import com.hk515.jybdoctor.common.im.send.ChatSender;
import com.hk515.jybdoctor.common.im.service.DeleteOldMsgService;
import com.hk515.jybdoctor.common.im.service.SyncDbService;
import com.hk515.jybdoctor.common.push.PushMethods;
import com.hk515.jybdoctor.common.push.jpush.MJpushReceiver;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.Conversation;
import com.hk515.util.LogUtils;
import com.hk515.util.AppUtils;
import com.hk515.util.ContextHolder;
import com.hk515.util.NotificationUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.ProcessUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: 全局Application
 */
public class MApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set at the start of onCreate, so getContext returns null before the Application has been
     * created.
     */
    private static MApplication instance;
    public static Context getContext() {
        return instance;
    }

    /**
     * Assigned only in the main process, so it stays null in any other process.
     */
    public static Resources resources = null;
    public static Conversation conversation = null;
    public static boolean inForeground = false;	//app switch
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Id of the thread that ran onCreate in the main process; it stays 0 elsewhere.
     */
    public static long mainThreadId = 0;

    /**
     * Counts activities that are started but not yet stopped. For example, A starts (0 to 1,
     * foreground), B starts (1 to 2), A stops (2 to 1) and B stops (1 to 0, background).
     */
    private int startedActivityCount = 0; // 已启动Activity的数量
    /**
     * Set on entering the foreground and passed as the start point of the active-time report on
     * leaving it.
     */
    private long foregroundTime = 0; // app进入前台的时间(全局的)

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);

        // Environment 2 is the release setting, as the app-key choice in buildSDKOptions shows,
        // and only that setting disables logging.
        LogUtils.setEnabled(AppConfig.environment != 2);
        boolean mainProcess = ProcessUtils.isMainProcess();
        // 非发布版本不检查是否被破解
        if (AppConfig.environment != 2 || (!isTampered() && !isInvalidSignature())) {
            CrashHandler.getInstance().init(getApplicationContext());
            if (LogUtils.isEnabled()) {
            }
            org.xutils.x.Ext.init(this);
            org.xutils.x.Ext.setDebug(false);

            // SDK初始化（启动后台服务，若已经存在用户登录信息, SDK 将完成自动登录）
            NIMClient.init(this, buildLoginInfo(), buildSDKOptions());

            // Everything below, including lifecycle tracking, happens only in the main process.
            if(mainProcess) {
                resources = getResources();
                mainThreadId = Thread.currentThread().getId();

                // 注册自定义消息附件解析器
                NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
                NimManager.getInstance().registerOnlineStatusObserver();
                NimManager.getInstance().registerLoginSyncObserver();
                NimManager.getInstance().registerMessageObserver();
                NimManager.getInstance().registerCustomNotificationObserver();
                NimManager.getInstance().registerTeamUpdateObserver();
                NimManager.getInstance().registerTeamMemberRemoveObserver();

                //友盟
                MobclickAgent.setDebugMode(false);
                //分享
                ShareSDK.closeDebug();

                //极光
                JPushInterface.setDebugMode(LogUtils.isEnabled());
                JPushInterface.init(this);

                ButterKnife.setDebug(LogUtils.isEnabled());

                //fresco
                Fresco.initialize(this);

                //ImageLoader
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .discCacheSize(10 * 1024 * 1024)
                        .threadPoolSize(1)
                        .memoryCache(null)
                        .memoryCacheSizePercentage(5)
                        .build();
                L.writeLogs(false);
                ImageLoader.getInstance().init(config);

                //内网地址配置
                if (AppConfig.traceEnabled) {
                    SharedPreferences mSPreferences = getSharedPreferences("IsInsideRequestUrl", Context.MODE_PRIVATE);
                    // The stored flag overrides mockEnabled only when tracing is on; if the key is
                    // missing, the current value is kept.
                    AppConfig.mockEnabled = mSPreferences.getBoolean("IsInsideRequestUrl", AppConfig.mockEnabled);
                }

                registerActivityLifecycleCallbacks(this);

                DataReportManager.getInstance().setDebugMode(LogUtils.isEnabled());

                String storageDir = AppConfig.storageDir;
                String cacheDir = AppConfig.cacheDir;
            }
        }
    }

    /**
     * Zeroes the home-info refresh time, cancels any toast, finishes every activity on the stack,
     * then shuts down the data reporter and starts an upload.
     */
    public static void clearUserData() {
        HomeInfoManager.lastRefreshTime = 0;
        ToastUtils.cancelToast();
        ActivityStack.getInstance().finishAll();
        DataReportManager.getInstance().shutdown();
        DataReportManager.getInstance().startUpload();
    }

    /**
     * app切换到前台时的处理
     */
    private void onAppForeground() {
        LogUtils.info("=============app switch Foreground=================");
        inForeground = true;
        //启动同步检查服务
        try {
            // Any exception from starting the service is swallowed, so the rest of the foreground
            // handling still runs.
            startService(new Intent(this, SyncDbService.class));
        }catch (Exception ex){}

        //进入前台，计录一个时间点
        foregroundTime = System.currentTimeMillis();

        MJpushReceiver.count = 0;

        //系统提供了监听系统对话框（例如按 HOME 键弹出的最近使用的应用程序对话框）的广播
        registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // Cleared before the request so that a flag left over from the earlier foreground period
        // does not carry over.
        ChatSender.tokenRequested = false;
        ChatSender.requestImToken();

        PushMethods.syncPushTags(PushMethods.UserStatus.NORMAL);
    }

    /**
     * app切换到后台时的处理
     */
    private void onAppBackground() {
        LogUtils.info("=================app switch Background=================");
        inForeground = false;

        if(null != closeDialogReceiver) {
            unregisterReceiver(closeDialogReceiver);
        }

        MJpushReceiver.count = 0;
        NotificationUtils.clearNotifications();

        //离开前台，计录使用时间
        DataReportManager.getInstance().reportTimeStatistic("appActiveTime", foregroundTime);

        //记录进程统计使用
        recordRunningProcesses();

        //删除旧版本数据库中的消息
        deleteOldMsgIfNeeded();
    }

    private void deleteOldMsgIfNeeded(){
        // Runs only when every condition holds: the per-version flag is unset, no upgrade or sync
        // is running, IM handling is off, and the database version is 100. The key embeds the
        // version code, for example "IsDeleteOldMsg_57" for version 57, so cleanup starts at most
        // once per app version.
        if(!PreferencesUtils.getDefaultBoolean("IsDeleteOldMsg_" + AppUtils.getVersionCode(), false) && !DatabaseHelper.upgrading && DatabaseManager.getInstance().getDatabase().getVersion() == 100 && !ImMessageHandler.enabled &&!SyncDbService.syncing) {
            try {
                //清理旧版本的大量旧数据
                startService(new Intent(this, DeleteOldMsgService.class));
                // Skipped if startService throws, so a failed start is retried on the next
                // background switch.
                PreferencesUtils.putDefaultBoolean("IsDeleteOldMsg_" + AppUtils.getVersionCode(), true);
            }catch (Exception ex){}
        }
    }

    private void recordRunningProcesses(){
        try {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // Each running process whose name contains "core" or "cosine" appends a tag. For
            // example, processes "x:core" and "x:cosine" give "nim_process:core,cosine,", and a
            // name containing both appends both.
            StringBuilder nim = new StringBuilder("nim_process:");
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo info:processInfos){
                if(StringUtils2.contains(info.processName, "core")){
                    nim.append("core,");
                }
                if(StringUtils2.contains(info.processName, "cosine")){
                    nim.append("cosine,");
                }
            }

            String nimStr = nim.toString();
            DataReportManager.getInstance().reportAction(nimStr);
            LogUtils.logInfo("nim", nimStr);
        }catch (Exception ex){
            // A failure here is only logged, so background handling continues.
            LogUtils.logException(ex);
        }
    }

    final void onHomeKeyClick(){
        // Logs the event and starts an upload through DataReportManager.
        LogUtils.info("homekey click");
        DataReportManager.getInstance().startUpload();
    }

    //当需要关闭系统对话框时（例如按下HOME键会触发该消息），closeDialogReceiver会被触发
    private BroadcastReceiver closeDialogReceiver = new SystemDialogReceiver(this);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check comes before the increment, so only the 0-to-1 transition counts as entering
        // the foreground.
        if (startedActivityCount == 0) {
            onAppForeground();
        }
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes before the check, so only the 1-to-0 transition counts as entering
        // the background.
        startedActivityCount--;
        if (startedActivityCount == 0) {
            onAppBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate touches
        // any class.
        MultiDex.install(this);
    }

    private boolean isTampered() {
        // Treats an emulator as tampering and kills the process before returning, so a true result
        // normally never reaches the caller.
        boolean tampered = ScreenUtils.isEmulator();
        if (tampered) {
            Process.killProcess(Process.myPid());
        }
        return tampered;
    }

    // 签名校验值不匹配时结束进程
    private boolean isInvalidSignature() {
        // Compares the package's signature hash with a fixed constant; any mismatch kills the
        // process.
        boolean tampered = -791433593 != AppUtils.getSignatureHash(getPackageName());
        if (tampered) {
            Process.killProcess(Process.myPid());
        }
        return tampered;
    }

    private SDKOptions buildSDKOptions() {
        SDKOptions options = new SDKOptions();
        // NIM stores its files under the app-specific external "nim" directory.
        options.sdkStorageRootPath =  getExternalFilesDir("nim") + "/"; // 可以对日志目录，大图小图目录，语音目录进行独立定制
        options.preloadAttach = false; // 附件是否预下载
        options.thumbnailSize = 500; // 缩略图最大宽高
        // Environment 2 selects the release key, 0 the develop key, and any other value, such as
        // 1, the debug key.
        options.appKey = ResourceUtils.getString(AppConfig.environment == 2 ? R.string.nim_appkey_release : (AppConfig.environment == 0 ? R.string.nim_appkey_develop : R.string.nim_appkey_debug));
        options.userInfoProvider = new ImUserInfoProvider(this); // 设置用户信息提供者。
        return options;
    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private LoginInfo buildLoginInfo() {
        String[] chatToken = UserSession.getInstance().getChatToken();
        LoginInfo loginInfo = null;
        // Needs at least two non-empty entries, account at [0] and token at [1]; for example
        // ["abc", ""] gives null, so NIM does not log in automatically.
        if (chatToken != null && chatToken.length > 1 && !StringUtils2.isEmpty(chatToken[0]) && !StringUtils2.isEmpty(chatToken[1])) {
            LogUtils.info("IM auto login " + chatToken[0]);
            loginInfo = new LoginInfo(chatToken[0], chatToken[1]);
        }
        return loginInfo;
    }
}
