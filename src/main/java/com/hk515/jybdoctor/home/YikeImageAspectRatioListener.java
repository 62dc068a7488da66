/*
 * Sets the recommended item's image height to 300/650 of its width once the image is laid out.
 */
package com.hk515.jybdoctor.home;

import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

class YikeImageAspectRatioListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final YikeRecommendListActivity.RecommendHolder holder;
    final ImageView imageView;

    YikeImageAspectRatioListener(YikeRecommendListActivity.RecommendHolder holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removing the listener first matters, because setLayoutParams causes another layout that
        // would call this again.
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // For example, a width of 650 gives 300, and 1080 gives 498.46, which the cast cuts to
        // 498.
        layoutParams.height = (int) (imageView.getWidth() * 300d / 650d);
        imageView.setLayoutParams(layoutParams);
    }
}
