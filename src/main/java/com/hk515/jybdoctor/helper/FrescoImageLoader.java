/*
 * Static helpers that point a Fresco SimpleDraweeView at an image URL; both do nothing for a null
 * view and log rather than rethrow any exception. URLs that StringUtils2.isEmpty flags are
 * replaced by an empty string before use.
 */
package com.hk515.jybdoctor.helper;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.hk515.util.LogUtils;
import com.hk515.util.StringUtils2;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Fresco加载图片管理器
 */
public class FrescoImageLoader {

    /**
     *  加载图片
     * @param draweeView  图片显示View
     * @param url  url地址
     */
    public static void loadImage(SimpleDraweeView draweeView , String url)
    {
        if(draweeView == null)
            return;

        try {
            // A flagged URL reaches Fresco as an empty Uri instead of a null being parsed.
            draweeView.setImageURI(Uri.parse(StringUtils2.isEmpty(url)? "" : url));
        }catch (Exception e)
        {
            LogUtils.logException("Fresco load image error" , e);
        }
    }

    /**
     * The fallback is set as the low-resolution request, so it can show until the main image
     * arrives; the view's previous controller is reused.
     */
    public static void loadImageWithFallback(SimpleDraweeView draweeView , String url , String fallback)
    {
        if(draweeView == null)
            return;
        try {
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequest.fromUri(StringUtils2.isEmpty(url)? "" : url))
                    .setLowResImageRequest(ImageRequest.fromUri(StringUtils2.isEmpty(fallback)? "" : fallback))
                    .setOldController(draweeView.getController())
                    .build());
        }catch (Exception e)
        {
            LogUtils.logException("Fresco load image error" , e);
        }
    }
}
