package com.hk515.jybdoctor.home.tools.view;

import android.view.View;

/**
 * Opens the row's date chooser: the interval list for template rows (their dateText shows), the
 * date and time pickers for plan rows. Rows without an enabled edit icon (the first visit, expired
 * or read-only rows) keep their date.
 */
class DateClickListener implements View.OnClickListener {
    final VisitModelItemView itemView;

    DateClickListener(VisitModelItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.imgView.getVisibility() != View.VISIBLE || !itemView.imgView.isEnabled()) {
            return;
        }
        if (itemView.dateText.getVisibility() == View.VISIBLE) {
            itemView.getDayOrWeekDate();
        } else {
            itemView.getAllDate();
        }
    }
}
