/*
 * Singleton that asks the server for a newer app build, decides whether to prompt the user, and
 * runs the APK download. Check responses are parsed on a computation thread and delivered to
 * subscriber classes on the main thread, and prompts are posted to the main handler. Upgrade info
 * and "don't show again" flags are kept in two-entry LRU caches, backed by a file cache and shared
 * preferences. The downloading flag, downloadFuture, the progress dialog reference and the
 * notification builder are shared by startApkDownload, the progress updates and cancellation.
 */
package com.hk515.jybdoctor.common.upgrade;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.LruCache;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hk515.framework.data.cache.CacheEntry;
import com.hk515.framework.data.cache.CacheManager;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.activitys.BaseActivity;
import com.hk515.jybdoctor.common.ActivityStack;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.jybdoctor.common.http.rxhttp.Response;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.DownloadCallback;
import com.hk515.jybdoctor.entity.DownloadFuture;
import com.hk515.jybdoctor.entity.UpgradeInfo;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.util.AppUtils;
import com.hk515.util.IntentUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.PreferencesUtils;
import com.hk515.util.ResourceUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;
import com.hk515.util.ToastUtils;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class UpgradeManager implements IUpgradeManager {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Downloaded APKs are written to this subfolder of the app cache directory.
     */
    private final static String downloadDir = AppConfig.cacheDir + "hk515Upgrade/";
    /**
     * The prefix embeds the installed version code, so info saved under one installed build is not
     * found under another. The target version code is appended for each entry.
     */
    private final static String cacheKeyPrefix = "com.hk515.docclient.common.upgrade.UpgradeUtils:UpgradeInfo_" + AppUtils.getVersionCode();

    /**
     * Kept so that cancelDownloadingApk can stop the request started by startApkDownload.
     */
    DownloadFuture downloadFuture = null;
    /**
     * Set to true when a download starts; while it is true, showUpgradeWindow shows no prompt.
     */
    boolean downloading = false;
    /**
     * A single fixed id, so each notify replaces the same notification and cancel removes it.
     */
    private final int notificationId = 799;
    /**
     * Soft reference to the progress dialog's views; the GC may clear it, so every reader checks
     * get() for null.
     */
    private SoftReference<DownloadProgressViews> progressWindowRef = null;
    private static volatile UpgradeManager instance = null;

    public UpgradeManager() {
    }

    /**
     * Double-checked locking: the volatile field plus the second check inside the lock ensure that
     * only one instance is created, even if several threads call this at once.
     */
    public static UpgradeManager getInstance() {
        UpgradeManager inst = instance;
        if (inst == null) {
            synchronized (UpgradeManager.class) {
                inst = instance;
                if (inst == null) {
                    inst = new UpgradeManager();
                    instance = inst;
                }
            }
        }
        return inst;
    }


    /**
     * 检查强制更新
     *
     * @param forceUpgradeCallback 检测结果
     */
    public void checkForceUpgrade(@Nullable ForceUpgradeCallback forceUpgradeCallback) {
        // The result arrives on the main thread at ForceUpgradeCheckCallback, which is given this
        // manager and the possibly null callback.
        log("checkForceUpgrade:start");
			log("checkForceUpgrade:do request");
            requestUpgradeInfo().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ForceUpgradeCheckCallback(this, forceUpgradeCallback));
    }

    /**
     * Uses the locally cached info for the given version when it is usable, and otherwise falls
     * back to a network check with no callback. With usable info the mode decides: JUSTBUBBLE
     * shows nothing, SHOWONE and SHOWEVERYDAY show only if checkVersionNeedWindow allows it, and
     * FORCE always shows.
     */
    public void checkUpgradeByVersion(String version) {
        log("checkUpgradeByVersion:start  versionCode:" + version);
        UpgradeInfo upgradeInfo = getUpgradeInfoFromLocal(version);
        // Cached info counts only if it says a newer version exists and it has a download URL.
        if (upgradeInfo == null || !upgradeInfo.isHasNewVersion() || StringUtils2.isEmpty(upgradeInfo.getApkDownLoadUrl())) {
            log("checkUpgradeByVersion: upgradeInfo from local is null and go to checkUpgrade()");
            checkUpgrade2(false, null);

        } else {
            log("checkUpgradeByVersion: upgradeInfo from local not null and is has new version");
            UpgradeMode upgradeMode = upgradeInfo.getUpgradeModeEnum();
            switch (upgradeMode) {
                case JUSTBUBBLE:
					log("checkUpgradeByVersion: upgradeInfo from local not null and is just bubble mode");
					break;
                case SHOWEVERYDAY:
                case SHOWONE:
					log("checkUpgradeByVersion: upgradeInfo from local not null and need to check show dialog");
					if (checkVersionNeedWindow(upgradeMode, version)) {
						log("checkUpgradeByVersion: upgradeInfo from local not null and need to show upgrade dialog");
						showUpgrade(upgradeInfo);
					} else {
						log("checkUpgradeByVersion: upgradeInfo from local not null and don't need to show dialog");
					}
					break;
                case FORCE:
					log("checkUpgradeByVersion: upgradeInfo from local not null and is force mode,show upgrade dialog");
					showUpgrade(upgradeInfo);
					break;
            }
        }
    }

    /**
     * 检查更新
     *
     * @param isManualCheck     是否是手动检查的
     * @param updateCheckResult 检查结果回调
     */
    public void checkUpgrade2(boolean isManualCheck, @Nullable UpgradeCheckCallback updateCheckResult) {
        log("checkUpgrade:start");
        log("checkUpgrade:do request");
        requestUpgradeInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpgradeCheckSubscriber(this, updateCheckResult, isManualCheck));
    }

    /**
     * Created lazily with capacity 2; adding a third key evicts the least recently used one.
     */
    private LruCache<String, UpgradeInfo> getUpgradeInfoCache() {
        if (null == upgradeInfoCache) {
            upgradeInfoCache = new LruCache<>(2);
        }
        return upgradeInfoCache;
    }

    private LruCache<String, UpgradeInfo> upgradeInfoCache = null;
    private LruCache<String, Boolean> windowShownCache = null;

    private LruCache<String, Boolean> getWindowCache() {
        if (null == windowShownCache) {
            windowShownCache = new LruCache<>(2);
        }
        return windowShownCache;
    }

    /**
     * 根据版本号从本地获取版本信息
     */
    private UpgradeInfo getUpgradeInfoFromLocal(String versionCode) {
        log("getUpgradeInfoFromLocal:" + versionCode);
        String key = cacheKeyPrefix + versionCode;
        UpgradeInfo info = getUpgradeInfoCache().get(key);
        if (info != null) {
            log("getUpgradeInfoFromLocal:" + versionCode + "   there is a cache upgradeInfo from lru cache");
            return info;
        }
        CacheEntry entry = CacheManager.getInstance(MApplication.getContext()).get(key);
        // An entry whose value is missing or is not an UpgradeInfo is treated as not cached.
        if (null == entry || entry.getValue() == null || !(entry.getValue() instanceof UpgradeInfo)) {
            log("getUpgradeInfoFromLocal:" + versionCode + "  cache not found");
            return null;
        }

        log("getUpgradeInfoFromLocal:" + versionCode + "   there is a cache upgradeInfo from file cache");
        info = (UpgradeInfo) entry.getValue();
        getUpgradeInfoCache().put(key, info);
        return info;
    }

    /**
     * 保存版本信息到本地
     */
    void saveUpgradeInfoToLocal(@NonNull UpgradeInfo info) {
        log("saveUpgradeInfoToLocal");
        if (info == null || !info.isHasNewVersion()
                || StringUtils2.isEmpty(info.getVersionCode())
                || StringUtils2.isEmpty(info.getApkDownLoadUrl())
                || info.getUpgradeModeEnum() == UpgradeMode.FORCE) {
            if (info.getUpgradeModeEnum() == UpgradeMode.FORCE) {
                log("saveUpgradeInfoToLocal:upgradeInfo mode is FORCE,don't need to save");
            } else {
                log("saveUpgradeInfoToLocal:save upgradeInfo error");
            }

            return;
        }
        log("saveUpgradeInfoToLocal:save upgradeInfo , versionCode " + info.getVersionCode());
        String key = cacheKeyPrefix + info.getVersionCode();
        getUpgradeInfoCache().put(key, info);
        CacheManager.getInstance(MApplication.getContext()).put(key, info);
    }

    /**
     * 检查指定版本是否需要显示弹窗
     *
     * @param upgradeMode 更新模式
     * @param versionCode 需要检查的版本号
     * @return true - 需要弹出，false - 不需要弹出
     */
    boolean checkVersionNeedWindow(@NonNull UpgradeMode upgradeMode, String versionCode) {
        log("checkVersionNeedWindow:" + versionCode);
        if (StringUtils2.isEmpty(versionCode)) return false;
        String key;
        //在cache中检查是否弹出过dialog,Lru中获取不到再去文件中获取
        switch (upgradeMode) {
            case FORCE:
                //强制更新一直弹出dialog
                return true;
            case SHOWEVERYDAY:
                //同一版本一天只显示一次dialog的
                key = "NoShowWindowToday_" + AppUtils.getVersionCode() + "_" + versionCode + "_" + TimeUtils.format(TimeUtils.TimeFormat.YYYY_MM_DD);
                Boolean result = getWindowCache().get(key);
                if (result != null) {
                    if (result) {
                        log("checkVersionNeedWindow:" + versionCode + " version No Show Window today from lru cache");
                    } else {
                        log("checkVersionNeedWindow:" + versionCode + " version should Show Window from lru cache");
                    }
                    return !result;
                }
                // The default false means no suppression has been recorded, so the prompt is
                // shown.
                boolean isShown = PreferencesUtils.getBoolean2("UpgradeUtils_CheckWindow_SharedPre", key, false);
                if (isShown) {
                    getWindowCache().put(key, true);
                }
                return !isShown;
            case SHOWONE:
                //同一版本只显示一次dialog的
                key = "NoShowWindowAnymore_" + AppUtils.getVersionCode() + "_" + versionCode;
                result = getWindowCache().get(key);
                if (result != null) {
                    if (result) {
                        log("checkVersionNeedWindow:" + versionCode + " version No Show Window Anymore from lru cache");
                    } else {
                        log("checkVersionNeedWindow:" + versionCode + " version should Show Window from lru cache");
                    }
                    return !result;
                }

                isShown = PreferencesUtils.getBoolean2("UpgradeUtils_CheckWindow_SharedPre", key, false);
                if (isShown) {
                    getWindowCache().put(key, true);
                }
                return !isShown;
            case JUSTBUBBLE:
                //不主动提示用户
                return false;
        }
        // Reached only for NOUPGRADEVERSION, which never prompts.
        return false;
    }

    /**
     * 记录当前版本不再弹出弹窗
     *
     * @param upgradeMode
     */
    final void recordNoShowWindow(@NonNull UpgradeMode upgradeMode, String versionCode) {
        switch (upgradeMode) {
            case SHOWEVERYDAY:
                recordNoShowToday(versionCode);
                break;
            case SHOWONE:
                recordNoShowAnymore(versionCode);
                break;
            default:
                //doNothing
                break;
        }
    }


    /**
     * 记录当前版本本日内不再弹出提示
     */
    private void recordNoShowToday(String versionCode) {
        // Must build exactly the key used in checkVersionNeedWindow, including today's date, or
        // the check will not find this record.
        String key = "NoShowWindowToday_" + AppUtils.getVersionCode() + "_" + versionCode + "_" + TimeUtils.format(TimeUtils.TimeFormat.YYYY_MM_DD);
        // Written to memory and to preferences, so the flag holds for this process and after a
        // restart.
        getWindowCache().put(key, true);
        PreferencesUtils.putBoolean2("UpgradeUtils_CheckWindow_SharedPre", key, true);
    }

    /**
     * 记录当前版本今后都不再弹出提示
     */
    private void recordNoShowAnymore(String versionCode) {
        // Same key format as the SHOWONE branch of checkVersionNeedWindow; with no date, this
        // target version stays suppressed for good.
        String key = "NoShowWindowAnymore_" + AppUtils.getVersionCode() + "_" + versionCode;
        getWindowCache().put(key, true);
        PreferencesUtils.putBoolean2("UpgradeUtils_CheckWindow_SharedPre", key, true);
    }

    /**
     * 显示更新的入口
     */
    void showUpgrade(@NonNull UpgradeInfo info) {
        // The listener can be null for unusable info, but showUpgradeWindow then returns before
        // using it.
        showUpgradeWindow(info, createWindowListener(info));
    }

    /**
     * 创建 更新弹窗 回调
     *
     * @param info 版本信息
     */
    private DialogHelper.ChoiceCallback createWindowListener(@NonNull UpgradeInfo info) {
        // Gives null when there is nothing to download, instead of an UpgradeDialogListener.
        if (info == null || !info.isHasNewVersion() || StringUtils2.isEmpty(info.getApkDownLoadUrl())) {
            return null;
        }
        return new UpgradeDialogListener(this, info);
    }

    /**
     * 创建 下载进度窗口消失 回调
     *
     * @param info
     */
    DialogInterface.OnDismissListener createDismissListener(@NonNull UpgradeInfo info) {
        // Gives null for null info, and otherwise a DownloadDismissListener bound to this manager
        // and the info.
        if (info == null) return null;
        return new DownloadDismissListener(this, info);
    }

    /**
     * 显示更新提示窗口或对话框，达到条件才显示
     *
     * @param info     版本信息
     * @param listener 取消回调
     */
    private void showUpgradeWindow(@NonNull UpgradeInfo info, DialogHelper.ChoiceCallback listener) {
        log("showUpgradeWindow");

        // Blocks a second prompt while an APK download is in progress.
        if (downloading) {
            log("is downloading apk now,don't need to show upgrade window again");
            return;
        }

        if (info == null || !info.isHasNewVersion() || StringUtils2.isEmpty(info.getApkDownLoadUrl())) {
            log("showUpgradeWindow error");
            return;
        }

        UpgradeMode mode = info.getUpgradeModeEnum();

        // The dialog is posted to the main handler so it is built on the UI thread whatever thread
        // called. FORCE uses ShowUpgradeWindowTask and the other listed modes use
        // ShowUpgradeDialogTask; NOUPGRADEVERSION matches no case and shows nothing.
        switch (mode) {
            case FORCE:
                //强制更新每次都弹窗
                MApplication.mainHandler.post(new ShowUpgradeWindowTask(this, listener, info));
                break;
            case SHOWONE: //用户每个版本只提示一次
            case JUSTBUBBLE: //不主动提示用户
            case SHOWEVERYDAY: //每天只提示一次
                MApplication.mainHandler.post(new ShowUpgradeDialogTask(this, listener, info));
                break;
        }
    }

    /**
     * 显示下载进度
     *
     * @param listener
     */
    void showDownloadingProgressWindow(DialogInterface.OnDismissListener listener) {
        // Builds the progress dialog on the current top activity and does nothing if no activity
        // is tracked. Back can dismiss it but a touch outside cannot, and the listener passed in
        // runs on dismiss.
        log("showDownloadingProgressWindow");
        BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        if (null != activity) {
            Dialog updateProgressDialog = new Dialog(activity, R.style.MyDialogStyle);
            updateProgressDialog.setContentView(R.layout.dialog_upgrade_progress);
            updateProgressDialog.setCancelable(true);
            updateProgressDialog.setCanceledOnTouchOutside(false);
            DialogHelper.setDialogWidth(activity, updateProgressDialog, 0.9f);
            updateProgressDialog.setOnDismissListener(listener);
            // The views are stored before show() so that progress updates can reach them; any
            // exception from show() is ignored.
            progressWindowRef = new SoftReference<>(new DownloadProgressViews(updateProgressDialog));
            try {
                updateProgressDialog.show();
            } catch (Exception e) {
                //doNothing
            }
        }
    }

    /**
     * 关闭下载进度显示
     */
    final void dismissDownloadingProgressWindow() {
        log("dissmisDownloadingProgressWindow");
        // Dismisses the dialog and clears the reference only while the dialog is showing;
        // otherwise the reference is left as it is.
        if (progressWindowRef != null && progressWindowRef.get() != null
                && progressWindowRef.get().dialog != null
                && progressWindowRef.get().dialog.isShowing()) {
            progressWindowRef.get().dialog.dismiss();
            progressWindowRef = null;
        }
    }

    /**
     * 显示下载notification
     */
    final void showDownloadingProgressNotification() {
        log("showDownloadingProgressNotification");
        // A new builder is made on each call and kept in the field so updateDownloadProgress can
        // reuse it.
        notificationBuilder = new NotificationCompat.Builder(MApplication.getContext());
        Intent i = new Intent();
        i.setClass(MApplication.getContext(), UpgradeCancelActivity.class);
        // SINGLE_TOP reuses the cancel activity if it is already on top instead of stacking a
        // copy. FLAG_UPDATE_CURRENT makes an existing pending intent take this intent's extras.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Ongoing and not auto-cancel, so the user cannot swipe it away and tapping it leaves it
        // up; progress starts at 0 of 100.
        notificationBuilder
                .setProgress(100, 0, false)
                .setContentTitle("健康助手")
                .setContentText("正在下载...")
                .setTicker("开始下载健康助手...")
                .setSmallIcon(R.drawable.desk_logo)
                .setAutoCancel(false)
                .setOngoing(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(MApplication.getContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT));
        getNotificationManager().notify(notificationId, notificationBuilder.build());
    }

    /**
     * 关闭更新通知
     */
    final void dismissDownloadingProgressNotification() {
        log("dissmisDownloadingProgressNotification");
        getNotificationManager().cancel(notificationId);
    }

    /**
     * 更新下载进度显示
     *
     * @param total      总大小
     * @param downloaded 下载大小
     */
    void updateDownloadProgress(long total, long downloaded) {
        // Float division avoids integer truncation: 5,242,880 of 20,971,520 bytes gives 0.25 × 100
        // = 25, shown as "25%" and "5M/20M", because sizes are cut to whole megabytes. If total is
        // 0, the result is NaN, cast to 0, when nothing is downloaded, and Infinity, cast to
        // Integer.MAX_VALUE, otherwise.
        int percent = (int) ((downloaded / (float) total) * 100f);
        if (notificationBuilder != null) {
            notificationBuilder.setProgress(100, percent, false).setContentText("正在下载... " + percent + "%");
            getNotificationManager().notify(notificationId, notificationBuilder.build());
        }
        if (null != progressWindowRef && progressWindowRef.get() != null) {
            // Any exception while updating the views is ignored; the notification update above has
            // already run.
            try {
                progressWindowRef.get().progressBar.setProgress(percent);
                progressWindowRef.get().percentText.setText(percent + "%");
                progressWindowRef.get().sizeText.setText((downloaded / 1024 / 1024) + "M/" + (total / 1024 / 1024) + "M");
            } catch (Exception exp) {
                //donothing
            }
        }
    }

    final void doNothing() {
    }

    /**
     * 开始下载apk
     */
    void startApkDownload(@NonNull final String url, final DownloadCallback callback) {
        log("downloadApk");
        if (StringUtils2.isEmpty(url)) {
            ToastUtils.showToast(R.string.apk_download_url_is_empty);
            log("downloadApk:apk url is empty");
            if (null != callback) callback.onError(new Throwable(ResourceUtils.getString(R.string.apk_download_url_is_empty)));
            return;
        }
        downloading = true;
        log("downloadApk:start download apk , " + url);
        downloadFuture = HttpUtils.download(url, downloadDir, System.currentTimeMillis() + ".apk", new DownloadCallbackWrapper(this, callback));
    }

    /**
     * 取消正在下载的apk
     */
    void cancelDownloadingApk() {
        log("cancelDownloadingApk");
        // Skips a future that is already canceled; if no download was started, nothing happens.
        if (downloadFuture != null && !downloadFuture.isCanceled) downloadFuture.cancel();
    }

    /**
     * 安装apk
     *
     * @param path apk存在地址
     */
    void installApk(@NonNull String path) {
        log("installApk:" + path);
        // An empty path is ignored; otherwise AppUtils installs from the path.
        if (StringUtils2.isEmpty(path)) return;
        AppUtils.installApk(path);
    }

    /**
     * 使用系统浏览器下载apk
     *
     * @param url apk下载地址
     */
    final void switchToBrowserDownload(@NonNull String url) {
        log("switchToBrowserDownload:" + url);
        // An empty URL is ignored; otherwise IntentUtils opens it.
        if (StringUtils2.isEmpty(url)) return;
        IntentUtils.openUrl(url);
    }

    /**
     * 获取 下载Apk请求回调
     *
     * @param info 版本信息
     */
    DownloadCallback createDownloadCallback(@NonNull UpgradeInfo info) {
        // Gives null when info is null or has no URL, and otherwise an ApkDownloadCallback for
        // this info.
        return info == null || StringUtils2.isEmpty(info.getApkDownLoadUrl()) ? null : new ApkDownloadCallback(this, info);
    }


    /**
     * 获取版本信息：请求
     *
     * @return Observable<Response>
     */
    private Observable<Response> requestUpgradeInfo() {
        // ParseUpgradeInfoFunction parses the response on a computation thread. Callers then add
        // observeOn(mainThread) before subscribing, so parsing stays off the UI thread.
        return new VersionInfoRequest(this, null).asObservable()
                .observeOn(Schedulers.computation())
                .map(new ParseUpgradeInfoFunction(this));
    }

    /**
     * 解析json-->UpgradeInfo
     *
     * @param json 版本信息json
     */
    UpgradeInfo parseUpgradeInfo(@NonNull JSONObject json) {
        // Missing fields take org.json's defaults: newVersion is false, strings are empty, and
        // upgradeMode is 0, which valueOf maps to SHOWONE. A null json gives an UpgradeInfo with
        // nothing set.
        UpgradeInfo info = new UpgradeInfo();
        if (json == null) {
            return info;
        }

        info.setIsHasNewVersion(json.optBoolean("newVersion"));
        info.setVersionCode(json.optString("versionCode"));
        info.setUpgradeMessage(json.optString("updateVersionMessage"));
        info.setUpgradeModeEnum(UpgradeMode.valueOf(json.optInt("upgradeMode")));
        info.setApkDownLoadUrl(json.optString("downLoadUrl"));

        return info;
    }

    /**
     * 显示下载状态dialog的控件
     */
    private class DownloadProgressViews {
        Dialog dialog;
        ProgressBar progressBar;
        TextView percentText;
        TextView sizeText;

        public DownloadProgressViews(Dialog dialog) {
            this.dialog = dialog;
            if (null != dialog) {
                View progressView = dialog.findViewById(R.id.progress_update);
                View percent = dialog.findViewById(R.id.text_precent);
                View size = dialog.findViewById(R.id.text_size);
                if (null != progressView) progressBar = (ProgressBar) progressView;
                if (null != percent) percentText = (TextView) percent;
                if (null != size) sizeText = (TextView) size;
            }
        }
    }

    /**
     * Fetched lazily from the application context and then reused.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) MApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Every message is logged under the same tag.
     */
    final void log(String message) {
        LogUtils.logInfo("com.hk515.utils.upgrade:UpgradeUtils", message);
    }
}
