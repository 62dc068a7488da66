package com.hk515.jybdoctor.home.tools.view;

import android.view.View;

/**
 * The row's edit icon slides the row left to show its remove button.
 */
class ImageClickListener implements View.OnClickListener {
    final VisitModelItemView itemView;

    ImageClickListener(VisitModelItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.slideIn();
    }
}
