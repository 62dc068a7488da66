/*
 * Collects analytics records and uploads them in batches. The report methods drop empty input and
 * queue a task on one lazily created single-thread executor; each task adds common fields via
 * attachCommonParams and saves the record through ReportSdk. startUpload flushes buffered action
 * counts and starts a loop: UploadTask loads up to 50 records, UploadCallback posts them, and on
 * success the batch is deleted and uploadData runs again. The loop ends when the SDK reports
 * finish or a request fails, both of which clear uploading.
 */
package com.hk515.jybdoctor.common.datareport;

import android.content.Context;
import android.os.Build;

import com.hk515.report.ReportSdk;
import com.hk515.report.callback.ReportCallback;
import com.hk515.report.model.ReportData;
import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.helper.ChannelUtil;
import com.hk515.jybdoctor.common.UserSession;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.entity.User;
import com.hk515.util.AppUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.NetworkUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据上报管理
 */
public class DataReportManager
{
    /**
     * Created once by getInstance with the application context.
     */
    private static DataReportManager instance = null;

    /**
     * Local store and loader for records, package-private so the task and callback classes can
     * reach it. It stays null when no context was available at construction.
     */
    ReportSdk reportSdk;

    private final String logTag = "com.hk515.docclient.datareport.DataReportManager";

    /**
     * 这个长度是针对传递的数据条数，与所占存储空间的大小无关
     */
    private final int maxBatchSize = 50;

    /**
     * True while an upload loop runs. startUpload sets it; UploadCallback and
     * UploadResponseCallback clear it on finish, error or failure so that the next startUpload can
     * start again.
     */
    boolean uploading = false;

    /**
     * 暂存待上报的行为及其次数
     */
    public ConcurrentHashMap<String, Integer> actionCounts = new ConcurrentHashMap<String, Integer>();

    /**
     * Created on the first submitTask and discarded by shutdown. Its one thread saves records in
     * submission order.
     */
    private ExecutorService executor;

    /**
     * 单例模式，使用getInstance()来获得对象
     */
    private DataReportManager(Context context)
    {
        if (context != null) {
            reportSdk = ReportSdk.getInstance(context);
        }
    }

    public static DataReportManager getInstance()
    {
        // Checked again inside the lock so that two threads passing the first check together do
        // not both construct an instance.
        if (instance == null) {
            synchronized (DataReportManager.class) {
                if (instance == null) {
                    instance = new DataReportManager(MApplication.getContext());
                }
            }
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode)
    {
        ReportSdk.setDebugMode(debugMode);
    }

    public void reportCrash(final String crash)
    {
        if (!StringUtils2.isEmpty(crash)) {
            Runnable runnable = new CrashReportTask(this, crash);
            submitTask(runnable);
        }
    }

    public void reportTimeStatistic(final String itemName, final long timeValue)
    {
        // A zero start time is ignored. Any other value is taken as the start moment, and
        // TimeStatisticTask measures the elapsed time when it runs.
        if (!StringUtils2.isEmpty(itemName) && timeValue != 0) {
            Runnable runnable = new TimeStatisticTask(this, timeValue, itemName);
            submitTask(runnable);
        }
    }

    public void reportAction(final String actionData)
    {
        if (!StringUtils2.isEmpty(actionData)) {
            Runnable runnable = new ActionReportTask(this, actionData);
            submitTask(runnable);
        }
    }

    public void reportParams(final Map<String, Object> params)
    {
        if (params != null && !params.isEmpty()) {
            Runnable runnable = new MapReportTask(this, params);
            submitTask(runnable);
        }
    }

    private void flushActionCounts()
    {
        Runnable runnable = new FlushActionCountsTask(this);

        submitTask(runnable);
    }

    /**
     * Shares the lock with shutdown, so an executor is not used between being shut down and being
     * cleared; after shutdown, the next task creates a fresh executor.
     */
    private synchronized void submitTask(Runnable task)
    {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.execute(task);
    }

    public synchronized void shutdown()
    {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
    }

    /**
     * Adds the shared fields to the record in place and returns the same object, or null for null
     * input. userId is set only when the current user has a non-empty login token. resolution
     * reads like "1080* 1920", and isDebug is "false" only when AppConfig.environment equals 2.
     */
    ReportData attachCommonParams(ReportData originalData)
    {
        ReportData reportData = originalData;
        if (reportData == null) {
            return null;
        }
        reportData.put("operateTime",
                TimeUtils.format(TimeUtils.TimeFormat.YYYY_MM_DD_HH_MM_SS));
        User user = UserSession.getInstance().getUser();
        if (user != null && !StringUtils2.isEmpty(user.loginToken)) {
            reportData.put("userId", user.hkId);
        }
        reportData.put("appVersion", String.valueOf(AppUtils.getVersionCode()));
        reportData.put("libVersion", reportSdk.getVersion());
        reportData.put("networkType", NetworkUtils.getNetworkType().toString());
        reportData.put("channelId", ChannelUtil.getChannelValue(MApplication.getContext(), "null"));
        reportData.put("appType", "5");
        reportData.put("platformType", "3");
        reportData.put("deviceId", ScreenUtils.getDeviceId());
        reportData.put("deviceUUID", ScreenUtils.getDeviceId());
        reportData.put("osVersion", Build.VERSION.RELEASE);
        reportData.put("deviceProductName", Build.BRAND);
        reportData.put("deviceModel", Build.MODEL);
        reportData.put("resolution", ScreenUtils.getScreenWidth() + "* " + ScreenUtils.getScreenHeight());
        reportData.put("isDebug", String.valueOf(AppConfig.environment != 2));
        return reportData;

    }

    public synchronized void startUpload()
    {
        // The flag keeps a second call from starting a parallel upload loop. The flush is queued
        // on the executor while loading runs on a new thread, so the two are not ordered against
        // each other.
        if (!uploading) {
            uploading = true;
            flushActionCounts();
            uploadData();
        }
    }

    /**
     * 该函数最多上传50条数据，然后再循环上传
     */
    final synchronized void uploadData()
    {
        LogUtils.info("DataReportManager  upLoadData  isUploading:" + uploading);
        // 注册回调接口
        ReportCallback sendCallback = new UploadCallback(this);
        new Thread(new UploadTask(sendCallback, this)).start();
    }
}
