package com.hk515.jybdoctor.views;

/**
 * Redraws the scroll view so the sticky view is drawn at its new place.
 */
class StickyUpdateTask implements Runnable {
    private final FloatTabScrollView scrollView;

    StickyUpdateTask(FloatTabScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.invalidate();
    }
}
