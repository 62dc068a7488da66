/*
 * Saves the image on the current page to a file, asks the media scanner to index it, and posts the
 * outcome to the activity's saveResultHandler under what 4.
 */
package com.hk515.jybdoctor.common.gallery;

import android.content.Intent;
import android.net.Uri;

import com.hk515.jybdoctor.helper.BitmapFiles;
import com.hk515.jybdoctor.common.http.HttpUtils;

class SaveImageTask implements Runnable {
    final SaveConfirmCallback callback;
    SaveImageTask(SaveConfirmCallback callback) {
        this.callback=callback;
    }

    @Override
    public void run() {
        try{
            String imageUrl=callback.activity.imageUrls.get(callback.activity.currentIndex);
            // The file name is the URL text after the last slash, so .../a/photo.jpg gives
            // photo.jpg. With no slash, lastIndexOf returns -1, the substring starts at 0 and the
            // whole URL is used.
            String savePath="file://"+BitmapFiles.saveDrawable(((ImagePagerActivity.ImagePagerAdapter) callback.activity.pager.getAdapter()).fragments.get(callback.activity.currentIndex).mImageView.getDrawable(),imageUrl.substring(imageUrl.lastIndexOf("/")+1));
            Uri uri = Uri.parse(savePath);
            callback.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            HttpUtils.sendDelayedMessage(callback.activity.saveResultHandler,4,true,savePath,200);
        }
        catch (Exception ex)
        {
            // Any exception in the steps above is reported as a failure with an empty path.
            HttpUtils.sendDelayedMessage(callback.activity.saveResultHandler,4,false,"",200);
        }
    }
}
