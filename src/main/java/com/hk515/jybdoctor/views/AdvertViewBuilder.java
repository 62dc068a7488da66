/*
 * Builds a configured AdvertView: the builder holds a height and a click listener, and build
 * creates a subclass that loads each page picture through ImageLoaderHelper with the banner
 * placeholder. loadImage stores each picture's url on its ImageView as a tag, and
 * onImageViewsCollected reads that tag back to load the same pictures into the same views again.
 */
package com.hk515.jybdoctor.views;

import android.app.Activity;
import android.widget.ImageView;

import com.hk515.framework.view.advertview.AdvertView;
import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.helper.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app's advert banner: an AdvertView that loads its pictures with the app's image
 * loader, stretched to the banner, with the banner placeholder while loading.
 */
public class AdvertViewBuilder {

    private final Activity activity;
    /**
     * Passed unchanged to AdvertView.setHeight when build runs; stays 40 unless setHeight is
     * called first.
     */
    private int heightDp = 40;
    private AdvertView.OnAdvertClickListener clickListener;

    public AdvertViewBuilder(Activity activity) {
        this.activity = activity;
    }

    public AdvertViewBuilder setHeight(int heightDp) {
        this.heightDp = heightDp;
        return this;
    }

    public AdvertViewBuilder setOnAdvertClickListener(AdvertView.OnAdvertClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Alias of setOnAdvertClickListener: both write the same field, so whichever is called last
     * wins.
     */
    public AdvertViewBuilder setOnItemClickListener(AdvertView.OnAdvertClickListener listener) {
        return setOnAdvertClickListener(listener);
    }

    /**
     * Each call creates a new view from the current settings, so one builder can build several
     * banners; a listener never set reaches the view as null.
     */
    public AdvertView build(ArrayList<String> imageUrls) {
        AdvertView advertView = new LoadedAdvertView(activity);
        advertView.setOnAdvertClickListener(clickListener);
        advertView.setImages(imageUrls);
        advertView.setHeight(heightDp);
        return advertView;
    }

    private static class LoadedAdvertView extends AdvertView {
        LoadedAdvertView(Activity activity) {
            super(activity);
        }

        @Override
        public void loadImage(ImageView imageView, String url, ImageScaleCallback callback) {
            // Scaling is applied before the load starts, so the placeholder is stretched the same
            // way as the picture.
            callback.applyFitXy(imageView);
            // The url is recorded here so onImageViewsCollected can reload this view later without
            // the original list.
            imageView.setTag(R.id.views_advert_url, url);
            ImageLoaderHelper.displayImage2(url, imageView, R.drawable.banner_picture);
        }

        /**
         * Loads every page picture again, for pictures that failed before.
         */
        @Override
        public void onImageViewsCollected(List<ImageView> imageViews) {
            for (ImageView imageView : imageViews) {
                Object url = imageView.getTag(R.id.views_advert_url);
                // Views that never went through loadImage carry no tag and are skipped.
                if (url != null) {
                    ImageLoaderHelper.displayImage2(url.toString(), imageView, R.drawable.banner_picture);
                }
            }
        }
    }
}
