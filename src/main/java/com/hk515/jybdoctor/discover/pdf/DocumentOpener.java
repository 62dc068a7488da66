/*
 * Opens a document URL: non-PDF URLs go to CommonWebActivity, while PDF URLs are stored as files
 * under the app storage directory and shown in ReadDocumentActivity. openDocument reuses a stored
 * file when one exists. Otherwise it downloads with a PdfDownloadCallback, which calls
 * openPdfLocally once the file arrives. Network, Wi-Fi and storage checks decide whether the
 * download starts. Both entry points refuse to open anything when isUnsupportedAbi reports true.
 */
package com.hk515.jybdoctor.discover.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hk515.jybdoctor.activitys.CommonWebActivity;
import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.jybdoctor.helper.DialogHelper;
import com.hk515.jybdoctor.common.http.HttpUtils;
import com.hk515.util.LogUtils;
import com.hk515.util.NetworkUtils;
import com.hk515.util.ScreenUtils;
import com.hk515.util.StorageUtils;
import com.hk515.util.StringUtils2;
import com.hk515.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class DocumentOpener {

    /**
     * Static, so one value is shared across the process; DisableWifiWarningListener sets it to
     * false, and nothing shown sets it back.
     */
    public static boolean showWifiWarning = true;

    public static String getDownloadDir() {
        return AppConfig.storageDir + "download/pdf";
    }

    /**
     * Creates the download directory when it is missing, so callers get a File whose parent
     * exists; the file itself is not created here.
     */
    public static File getDownloadFile(String name) {
        String path = getDownloadDir();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(path, name);
    }

    public static void openDocument(Activity activity, String url) {
        if (isUnsupportedAbi()) {
            ToastUtils.show("该文献暂不支持查看，请联系在线客服");
        } else if (StringUtils2.isEmpty(url)) {
            ToastUtils.show("文献地址错误");
        } else if (!isPdfUrl(url)) {
            Intent intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra("EXTRA_DATA", url);
            activity.startActivity(intent);
        } else {
            // The file name is everything after the last slash, e.g. a URL ending in /docs/a.pdf
            // maps to download/pdf/a.pdf, so two URLs with the same last segment share one file.
            File file = getDownloadFile(url.substring(url.lastIndexOf("/") + 1));
            if (file.exists()) {
                // A zero-length file is treated as not stored and is removed, so the check below
                // downloads it again.
                if (file.length() <= 0) {
                    file.delete();
                }
            }
            if (!file.exists()) {
                if (NetworkUtils.isNetworkUnavailable()) {
                    ToastUtils.show("无法连接网络,请检查您的手机网络设置");

                } else if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI
                        && showWifiWarning) {
                    // Showing the warning ends this call without downloading; the user has to open
                    // the document again afterwards.
                    DialogHelper.showConfirmDialog(activity, 0, "由于文献类文件较大，建议您在wifi网络环境下阅读！", "取消阅读", "不再提示",
                            new DisableWifiWarningListener());
                } else if (StorageUtils.isExternalStorageUsable()) {
                    HttpUtils.showLoading(activity);
                    HttpUtils.download(url, file.getParentFile().getPath(), "", new PdfDownloadCallback(activity, file));
                } else {
                    ToastUtils.show("手机存储空间不足， 或是您未插入存储卡！");
                }
            } else {
                openPdfLocally(activity, file.getPath());
            }
        }
    }

    private static boolean isPdfUrl(String url) {
        // Matches ".pdf" or ".PDF" anywhere in the URL, so a mixed case such as ".Pdf" goes to the
        // web view.
        return StringUtils2.isEmpty(url) ?
                false : (StringUtils2.contains(url, ".pdf") || StringUtils2.contains(url, ".PDF") ? true : false);
    }

    public static void openPdfLocally(Activity activity, String path) {
        LogUtils.error("PDF-boolean---" + DocumentOpener.isUnsupportedAbi());
        if (isUnsupportedAbi()) {
            ToastUtils.show("该文献暂不支持查看，请联系在线客服");
        } else {
            Intent intent = new Intent(activity, ReadDocumentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(path));
            activity.startActivity(intent);
        }
    }

    /**
     * Returns true as soon as any non-empty ABI string from ScreenUtils contains "64"; a null or
     * empty list gives false.
     */
    public static boolean isUnsupportedAbi() {
        ArrayList<String> abis = ScreenUtils.getSupportedAbis();
        if (abis != null && abis.size() > 0) {
            for (String abi : abis) {
                if (!StringUtils2.isEmpty(abi) && StringUtils2.contains(abi, "64")) {
                    return true;
                }
            }
        }
        return false;
    }


}
