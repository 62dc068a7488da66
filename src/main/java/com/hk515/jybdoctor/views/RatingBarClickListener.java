/*
 * Star click handler that works only while starClickable is set. It rates by the clicked child's
 * 1-based position, e.g. the third child (index 2) gives 3, and reports that value with bindObject
 * to any listener.
 */
package com.hk515.jybdoctor.views;

import android.view.View;

class RatingBarClickListener implements View.OnClickListener {
    private final RatingBarView ratingBar;

    RatingBarClickListener(RatingBarView ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        if (ratingBar.starClickable) {
            ratingBar.setStar(ratingBar.indexOfChild(view) + 1);
            if (ratingBar.onRatingChangeListener != null) {
                ratingBar.onRatingChangeListener.onRatingChange(ratingBar.bindObject, ratingBar.indexOfChild(view) + 1);
            }
        }
    }
}
