package com.hk515.jybdoctor.home.tools.view;

import android.view.View;

/**
 * Slides the row back and hides its remove button again.
 */
class VisitCancelListener implements View.OnClickListener {
    final VisitModelItemView itemView;

    VisitCancelListener(VisitModelItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.slideBack();
    }
}
