/*
 * Image-loading contract that AdvertView subclasses implement; the callback lets a loader choose
 * the scale type.
 */
package com.hk515.framework.view.advertview;

import android.widget.ImageView;

public interface ImageLoader2
{
	public void loadImage(ImageView imageView, String url, ImageScaleCallback callback);

	public interface ImageScaleCallback
	{
		public void applyFitXy(ImageView imageView);
		public void applyFitCenter(ImageView imageView);
	}
}
