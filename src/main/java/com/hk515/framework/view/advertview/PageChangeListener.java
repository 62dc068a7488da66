/*
 * Keeps the indicator dots and AdvertView.currentPosition in step with the pager and restarts the
 * auto-scroll delay on every page change.
 */
package com.hk515.framework.view.advertview;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final AdvertView advertView;

    PageChangeListener(AdvertView advertView){
        this.advertView = advertView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        if (advertView.indicatorLayout != null && advertView.indicatorLayout.getVisibility() == View.VISIBLE) {
            // Works only while the dots are visible, which needs two or more images. For example,
            // with 3 images, moving from 4 to 5 unlights dot 1 and lights dot 2.
            advertView.indicatorLayout.getChildAt(advertView.currentPosition % advertView.imageUrls.size()).setEnabled(false);
            advertView.indicatorLayout.getChildAt(i % advertView.imageUrls.size()).setEnabled(true);
        }
        advertView.currentPosition = i;
        // Restarting here means a manual swipe also resets the wait before the next automatic
        // scroll.
        advertView.startAutoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
