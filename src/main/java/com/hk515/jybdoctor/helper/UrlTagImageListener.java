/*
 * Image loading listener that stores in each view's tag the URI it last loaded successfully, and
 * resets the tag to an empty string on failure or cancellation. ImageLoaderHelper reads this tag
 * to skip reloading an unchanged URL, so the empty tag lets a failed image be tried again.
 */
package com.hk515.jybdoctor.helper;

import android.graphics.Bitmap;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class UrlTagImageListener implements ImageLoadingListener {
    UrlTagImageListener() {
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view != null) {
            view.setTag(R.id.tag_url_lacation, "");
        }
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setTag(R.id.tag_url_lacation, imageUri);
        }
    }

    public void onLoadingCancelled(String imageUri, View view) {
        if (view != null) {
            view.setTag(R.id.tag_url_lacation, "");
        }
    }
}
