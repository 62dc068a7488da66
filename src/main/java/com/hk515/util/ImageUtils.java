package com.hk515.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * 以 JPEG 格式保存图片至存储区域，文件夹不存在则新建
     *
     * @param quality 范围是0～100
     * @return 如果保存成功，返回图片存储的绝对路径；bitmap 为空时返回空字符串，否则返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String path, int quality) {
        // Stays null on a failed write, which sets it apart from the empty string returned for a
        // null bitmap.
        String result = null;
        if (bitmap == null)
            return "";

        // Keeps everything up to and including the last slash, so "/a/b/c.jpg" gives "/a/b/". A
        // path with no slash gives "" because lastIndexOf returns -1.
        int indexOfFolderPath = path.lastIndexOf("/");
        String folderPath = path.substring(0, indexOfFolderPath + 1);
        FileUtils.getOrCreateDir(folderPath);
        File file = new File(path);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(file);
            if (fout != null) {
                //格式为 JPEG
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fout);
                fout.flush();
                fout.close();
            }
        } catch (FileNotFoundException e) {
            LogUtils.logException(e);
            return result;
        } catch (IOException e) {
            LogUtils.logException(e);
            return result;
        }

        result = file.getAbsolutePath();
        return result;
    }

    /**
     * Drawable转bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Only BitmapDrawable is accepted; the drawable's own bitmap is returned, and any other
        // drawable type throws ClassCastException on the cast.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap;
    }


    /**
     * Maps the EXIF orientation tag to clockwise degrees. An unreadable file, a missing tag (-1)
     * or a mirrored orientation all give 0.
     */
    public static int readExifRotation(String imagePath) {

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {

        }
        int degree = 0;
        if (exif == null)
            return degree;
        int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }

        return degree;
    }

    /**
     * 返回包含图片宽高的数组
     */
    public static int[] getImageSize(@NonNull String imagePath) {
        int imageWidth = 0;
        int imageHeight = 0;
        if (StringUtils2.isEmpty(imagePath)) {
            int[] size = {imageWidth, imageHeight};
            return size;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels; for a file that cannot
        // be decoded, outWidth and outHeight come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath.replace("file://", ""), options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

        int[] size = {imageWidth, imageHeight};
        return size;
    }

    /**
     * 把View转换为Bitmap
     */
    public static Bitmap viewToBitmap(@NonNull View view) {
        // Copies the drawing cache while it is enabled, then switches it off again; a view with no
        // size produces no cache to copy.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 压缩图片到目标目录，返回以 file:// 开头的路径，出错时返回空字符串
     */
    public static String compressImage(Context context, boolean shouldDeleteSource, String path, Uri filePathUri, String targetDir) {
        String targetPath = "";
        try {
            if (shouldDeleteSource) {
                targetPath = ImageUtils.saveBitmap(ImageUtils.decodeSampledBitmap(path.replace("file://", ""), 800, 800), targetDir + "compress_" + System.currentTimeMillis() + ".jpg", 80);
                File sourceFile = new File(path.replace("file://", ""));
                if (!StringUtils2.isEmpty(targetPath) && sourceFile.exists()) {
                    sourceFile.delete();
                }
            } else {
                InputStream inputStream;
                if (filePathUri != null) {
                    inputStream = context.getContentResolver().openInputStream(filePathUri);
                } else {
                    inputStream = new FileInputStream(new File(path.replace("file://", "")));
                }
                int available;
                try {
                    // available() serves as the size estimate; this stream is closed at once, and
                    // a new one is opened for the real read.
                    available = inputStream.available();
                } finally {
                    inputStream.close();
                }
                // 100 * 1024 is 102400 bytes, so a 150 KB image is re-encoded and a 60 KB one is
                // not.
                if (available > 100 * 1024) {
                    targetPath = ImageUtils.saveBitmap(filePathUri != null ? ImageUtils.decodeSampledBitmapFromUri(context, filePathUri, 800, 800)
                                    : ImageUtils.decodeSampledBitmap(path.replace("file://", ""), 800, 800),
                            targetDir + "compress_" + System.currentTimeMillis() + ".jpg", 80);
                } else {
                    if (filePathUri != null) {
                        targetPath = targetDir + "compress_" + System.currentTimeMillis() + ".jpg";
                        FileUtils.saveStreamToFile(context.getContentResolver().openInputStream(filePathUri), targetPath);
                    } else {
                        targetPath = "";
                    }
                }
            }
            if (!StringUtils2.isEmpty(targetPath)) {
                targetPath = "file://" + targetPath;
            } else if (!StringUtils2.startsWith(path, "file://")) {
                targetPath = "file://" + path;
            } else {
                targetPath = path;
            }
        } catch (Exception e) {
            targetPath = "";
            LogUtils.logException(e);
        }
        return targetPath;
    }

    /**
     * The first pass reads only bounds so calculateInSampleSize can pick a reduction. The second
     * decodes pixels at that reduction and rotates them upright when EXIF reports 90, 180 or 270.
     */
    private static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        int rotation = readExifRotation(imagePath);
        Bitmap bm;
        if (rotation == 90 || rotation == 180 || rotation == 270) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
            // After the pixel decode, outWidth and outHeight hold the sampled size, so the whole
            // decoded bitmap is rotated; filter=true smooths the result.
            bm = Bitmap.createBitmap (sourceBitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
        } else {
            bm = BitmapFactory.decodeFile(imagePath, options);
        }

        return bm;
    }

    /**
     * Takes the larger of the two rounded ratios. For 3000x2000 against 800x800, round(3.75)=4 and
     * round(2.5)=3, so the result is 4. Images within the target on both sides keep 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width  = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height/ (float) reqHeight);
            final int widthRatio  = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

    /**
     * Same two-pass decode as decodeSampledBitmap, but it opens a fresh content stream for each
     * pass because the bounds pass consumes the first; no EXIF rotation is applied here.
     */
    private static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream boundsStream = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            closeQuietly(boundsStream);
        }

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        InputStream pixelStream = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(pixelStream, null, options);
        } finally {
            closeQuietly(pixelStream);
        }
    }

    /**
     * Close failures are logged, not thrown, so they cannot replace the decode result or its
     * exception.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException e) {
            LogUtils.logException(e);
        }
    }
}
