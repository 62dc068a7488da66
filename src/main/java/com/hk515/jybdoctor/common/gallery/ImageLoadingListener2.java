/*
 * Reflects an image load in the fragment's views: a spinner while loading, a failure icon on
 * error, and a refresh of the zoom attacher once the bitmap is in place.
 */
package com.hk515.jybdoctor.common.gallery;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingListener2 extends SimpleImageLoadingListener {
    /**
     * Each callback reads the fragment's bound views and attacher, so they must still be set;
     * onDestroyView cancels the load before clearing them.
     */
    final ImageDetailFragment fragment;
    ImageLoadingListener2(ImageDetailFragment fragment) {
        this.fragment=fragment;
    }


    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.image_load_failed.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.image_load_failed.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.photoAttacher.update();
    }
}
