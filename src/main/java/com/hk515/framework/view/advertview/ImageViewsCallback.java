/*
 * Receives the page ImageViews gathered when AdvertView refreshes its images.
 */
package com.hk515.framework.view.advertview;

import android.widget.ImageView;

import java.util.List;

public interface ImageViewsCallback {

	public void onImageViewsCollected(List<ImageView> imageViews);
}
