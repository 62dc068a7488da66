/*
 * Turns a file's raw bytes, or a bitmap re-encoded as JPEG, into a Base64 string using Android's
 * Base64 with DEFAULT flags, which wraps the output into lines.
 */
package com.hk515.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class Base64Utils {

    public static String encodeFileToBase64(String path) {
        // Stays empty if the file cannot be opened or read, because any exception is logged and
        // swallowed.
        String encode = "";
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            try {
                inputFile.read(buffer);
            } finally {
                inputFile.close();
            }
            encode = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return encode;
    }

    public static String encodeBitmapToBase64(Bitmap bitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail; JPEG has no alpha channel, so any transparency is
        // lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
