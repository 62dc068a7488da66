/*
 * One-shot listener: on the first pre-draw it unregisters itself, stores the indicator's measured
 * width in viewWidth, and returns true so drawing goes ahead.
 */
package com.hk515.jybdoctor.views;

import android.view.ViewTreeObserver;

class PreDrawWidthListener implements ViewTreeObserver.OnPreDrawListener {
    private final ViewPagerIndicator indicator;

    PreDrawWidthListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public boolean onPreDraw() {
        indicator.getViewTreeObserver().removeOnPreDrawListener(this);
        indicator.viewWidth = indicator.getMeasuredWidth();
        return true;
    }
}
