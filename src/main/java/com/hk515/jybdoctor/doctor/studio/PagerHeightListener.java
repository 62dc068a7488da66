/*
 * Sets the fragment's banner image to a 750:320 aspect ratio, once, just before it is first drawn.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class PagerHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final StudioPagerFragment fragment;

    PagerHeightListener(StudioPagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Height is width × 320 / 750 with the fraction dropped by the int cast: a measured width of
     * 1080 gives 460.8, stored as 460.
     */
    @Override
    public boolean onPreDraw() {
        ((RelativeLayout.LayoutParams) this.fragment.bannerImage.getLayoutParams()).height = (int) ((this.fragment.bannerImage.getMeasuredWidth() * 320.0f) / 750.0f);
        // Removing itself makes the resize run only once; returning true lets the current draw
        // pass go ahead.
        this.fragment.bannerImage.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
