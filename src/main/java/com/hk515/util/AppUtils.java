/*
 * Answers questions about installed packages and starts APK installs and app launches, all through
 * one application Context stored by init. init must run before any other method, because every
 * method dereferences that context. This app's own PackageInfo is looked up once and cached in a
 * static field, and getVersionCode reads through that cache. Lookups of other packages are not
 * cached, and lookup failures become false, 0 or a silent return.
 */
package com.hk515.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * app工具包
 */

public class AppUtils {

    /**
     * Holds the application context rather than an activity, so keeping it in a static field does
     * not keep a screen alive.
     */
    private static Context appContext;
    /**
     * Filled by the first successful getPackageInfo2 call; a failed lookup leaves it null, so the
     * next call tries again.
     */
    private static PackageInfo packageInfo;

    protected static void init(Context context) {
        appContext = context.getApplicationContext();
    }


    /***********获取软件版本号相关信息**********************/

    public static PackageInfo getPackageInfo2() {

        PackageInfo pinfo = null;
        // The package manager is only queried when the cache is empty; if this app's own package
        // cannot be found, the error is logged and null is returned.
        if (packageInfo == null) {
            PackageManager pm = appContext.getPackageManager();
            try {
                pinfo = pm.getPackageInfo(appContext.getPackageName(), 0);
                packageInfo = pinfo;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.logException("get packageInfo error", e);
            }
        } else {
            pinfo = packageInfo;
        }

        return pinfo;
    }

    public static int getVersionCode() {
        PackageInfo pinfo = getPackageInfo2();
        // Returns 0 when the package info could not be read.
        return pinfo != null ? pinfo.versionCode : 0;
    }

    public static int getSignatureHash(String pkg) {
        int hash = 0;
        try {
            // Only the first signing certificate is hashed, and any failure, including an unknown
            // package or missing signatures, yields 0.
            PackageInfo packageInfo2 = appContext.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo2.signatures[0];
            hash = signature.hashCode();
        } catch (Exception e) {
        }
        return hash;
    }

    public static boolean isActivityAvailable(String action) {
        // Returns true when at least one activity resolves an intent that carries only this
        // action, matched with the given query flags.
        List<ResolveInfo> resolveInfos = appContext.getPackageManager().queryIntentActivities(new Intent(action), 65536);
        return resolveInfos.size() > 0;
    }

    public static boolean isPackageInstalled(String pkg) {
        boolean res = false;
        PackageManager pm = appContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(pkg, 0);
            if (pi != null) {
                res = true;
            }
        } catch (Exception e) {
            // getPackageInfo throws for a missing package, so this catch is the "not installed"
            // path.
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * 安装apk
     *
     * @param path 本地APK路径
     */
    public static void installApk(String path) {
        if (!StringUtils2.isEmpty(path)) {
            File apkFile = new File(path);
            if (apkFile.exists()) {
                // A directory found at the APK path is deleted recursively rather than installed;
                // an empty path or a missing file does nothing.
                if (apkFile.isDirectory()) {
                    FileUtils.deleteFile(apkFile);
                } else {
                    Intent intent = new Intent();
                    // NEW_TASK is required because the install screen is started from the
                    // application context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    appContext.startActivity(intent);
                }
            }
        }
    }

    public static void launchApp(@NonNull String pkg) {

        if (StringUtils2.isEmpty(pkg)) {
            return;
        }

        PackageInfo pi = null;
        try {
            pi = appContext.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (pi == null) {
            return;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        // Finds the launcher activities the package declares; only the first match is used.
        Iterator<ResolveInfo> resolveinfoIterator = appContext.getPackageManager().queryIntentActivities(resolveIntent, 0).iterator();

        // 没有启动页时不启动
        ResolveInfo resolveinfo = resolveinfoIterator.hasNext() ? resolveinfoIterator.next() : null;
        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;

            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK is set again because the launch comes from the application context.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cName = new ComponentName(packageName, className);

            launchIntent.setComponent(cName);
            appContext.startActivity(launchIntent);
        }
    }

}
