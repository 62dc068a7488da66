/*
 * Static image-file helpers: getImageDir makes sure an images folder under AppConfig.storageDir
 * exists, whereas saveBitmap writes into an images folder under AppConfig.cacheDir through
 * ImageUtils and returns its result; saveDrawable converts to a bitmap first.
 */
package com.hk515.jybdoctor.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.hk515.jybdoctor.config.AppConfig;
import com.hk515.util.FileUtils;
import com.hk515.util.ImageUtils;

public class BitmapFiles {

    public static String getImageDir() {
        String dir = AppConfig.storageDir + "images/";
        FileUtils.getOrCreateDir(dir);
        return dir;
    }

    public static String saveBitmap(Bitmap bitmap, String filename) {
        return ImageUtils.saveBitmap(bitmap, AppConfig.cacheDir + "images/" + filename, 80);
    }

    public static String saveDrawable(Drawable drawable, String filename) {
        return saveBitmap(ImageUtils.drawableToBitmap(drawable), filename);
    }
}
