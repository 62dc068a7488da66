/*
 * Replaces the process-wide uncaught-exception handler with a singleton that records each crash
 * before the process ends. init must run first: it stores the context used for package info and
 * keeps the previous handler. On a crash, handleException gathers the version and Build fields
 * into deviceInfo, builds a text report with the stack trace, writes it to a dated file and hands
 * it to DataReportManager. Its result then decides whether the previous handler runs or the
 * process is killed.
 */
package com.hk515.jybdoctor.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.hk515.jybdoctor.MApplication;
import com.hk515.jybdoctor.common.datareport.DataReportManager;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.LogUtils;
import com.hk515.util.ProcessUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Handler that was installed before init; the crash is passed to it only for a crash in the
	 * foreground main process.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance = new CrashHandler();
	private Context context;

	/**
	 * Filled by collectPackageInfo and kept across calls, with repeated keys overwritten.
	 */
	private Map<String, String> deviceInfo = new HashMap<>();

	private final String crashDir = AppConfig.storageDir + "crash/";
	private CrashHandler() {
	}
	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		this.context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		LogUtils.logException("error", "CRASH !", throwable);
		// handleException returns false for a null throwable or for a foreground main process, and
		// then the previous handler gets the crash. In every other case, including when there is
		// no previous handler, the process sleeps 2000 ms and kills itself with exit code 1.
		if (!handleException(throwable) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		} else {
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}

	}

	/**
	 * 处理未捕获的异常
	 */
	private boolean handleException(Throwable e) {
		if (e == null) {
			return false;
		}
		// A null context is caught inside collectPackageInfo, so only the Build fields are
		// recorded.
		collectPackageInfo(context);
		String crashInfo = buildCrashReport(e).toString();
		saveCrashFile(crashInfo);
		DataReportManager.getInstance().reportCrash(crashInfo);
		if (ProcessUtils.isMainProcess() && MApplication.inForeground) {
			return false;
		}
		return true;
	}


	/**
	 * 收集程序崩溃的设备信息
	 */
	public void collectPackageInfo(android.content.Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (Exception e) {
			LogUtils.logException("CrashHandler", "an error occured when collect package info", e);
		}
		// Build's static fields are read with get(null). A field whose value is null, or that
		// cannot be read, throws inside the loop and is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				LogUtils.logInfo("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				LogUtils.logException("CrashHandler", "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * 保存崩溃信息数据到sdcard，返回保存的文件名
	 */
	private String saveCrashFile(String crashInfo) {
		if (StringUtils2.isEmpty(crashInfo)) {
			return "";
		}

		String fileName = null;
		String path = null;
		FileOutputStream fos = null;

		try {
			// Files are named by hour and minute inside a per-day directory, so two crashes in the
			// same minute write the same file and the later one replaces the first.
			fileName = "crash-"+ TimeUtils.format(TimeUtils.TimeFormat.HH_MM) +".txt";
			path = crashDir + TimeUtils.format(TimeUtils.TimeFormat.YYYY_MM_DD) + "/";
			// Without mounted external storage nothing is written, yet the file name is still
			// returned.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File dirFile = new File(path);
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				fos = new FileOutputStream(path + fileName);
				fos.write(crashInfo.getBytes());
				fos.close();
			}
			return fileName;
		} catch (Exception e) {
			LogUtils.logException("CrashHandler", "an error occured while writing file...", e);
			return null;
		}
	}

	private StringBuffer buildCrashReport(Throwable excep) {
		StringBuffer crashInfo = new StringBuffer();
		// HashMap iteration order is unspecified, so the device lines come in no fixed order
		// before the stack trace.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			crashInfo.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		excep.printStackTrace(pw);
		pw.close();
		String result = writer.toString();
		crashInfo.append(result);
		return crashInfo;
	}

}
