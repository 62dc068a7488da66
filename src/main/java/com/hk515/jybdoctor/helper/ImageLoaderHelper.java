/*
 * Displays images through Universal Image Loader, caching DisplayImageOptions per pair of default
 * and error drawables. UrlTagImageListener keeps each ImageView's last successfully loaded URL in
 * its tag, and displayImageSized skips a request whose URL equals that tag.
 */
package com.hk515.jybdoctor.helper;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.hk515.jybdoctor.R;
import com.hk515.util.StringUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {

    /**
     * Holds at most four option sets; an evicted pair is simply rebuilt on its next use.
     */
    private static LruCache<String, DisplayImageOptions> optionsCache = new LruCache<String, DisplayImageOptions>(4);

    private static ImageLoadingListener loadingListener = new UrlTagImageListener();

    public static void displayImage2(String url, ImageView iv, int defAndErr) {
        displayImageSized(url, iv, defAndErr, defAndErr);
    }

    public static void displayImageSized(String url, ImageView iv, int defaultImg, int errorImg) {
        try {
            if (StringUtils2.isEmpty(url)) {
                url = "null";
            }
            url = url.replaceFirst("^file://(?!/)", "file:///");
            if (iv == null) {
                return;
            }

            // 与上次成功加载的地址相同时不重复加载
            Object oldUrl = iv.getTag(R.id.tag_url_lacation);
            // Failed or cancelled loads reset the tag to an empty string, so only a successful URL
            // blocks a reload.
            if (oldUrl != null &&
                    !StringUtils2.isEmpty(oldUrl.toString()) &&
                    oldUrl.toString().equals(url)) {
                return;
            }

            ImageLoader.getInstance().displayImage(url, iv, buildOptions(defaultImg, errorImg),
                    loadingListener);
        } catch (Exception e) {

        }
    }

    public static void displayImageDefault(String url, ImageView iv,int defAndErr) {
        displayImage2(url,iv,defAndErr);
    }


    public static DisplayImageOptions optionsFor(int defaultAndError) {
        return buildOptions(defaultAndError, defaultAndError);
    }

    public static DisplayImageOptions buildOptions(int defaultImg, int errorImg) {
        DisplayImageOptions options = null;

        // A zero id falls back to the blank shape drawable.
        defaultImg = defaultImg == 0 ? R.drawable.shape_blank : defaultImg;
        errorImg = errorImg == 0 ? R.drawable.shape_blank : errorImg;
        // The key joins the two ids as decimal text, so ids 12 and 345 give "12345".
        String key = new StringBuilder().append(defaultImg).append(errorImg).toString();

        options = optionsCache.get(key);
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(defaultImg).showImageForEmptyUri(errorImg).
                            showImageOnFail(errorImg).bitmapConfig(Bitmap.Config.RGB_565).
                            resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisc(true).
                            build();

            optionsCache.put(key, options);
        }


        return options;
    }

}
