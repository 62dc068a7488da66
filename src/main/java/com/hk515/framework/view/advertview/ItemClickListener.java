/*
 * Reports clicks on advert pages as an image index to the view's click listener.
 */
package com.hk515.framework.view.advertview;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AdvertView advertView;
    ItemClickListener(AdvertView advertView){
        this.advertView = advertView;
    }
    @Override
    public void onClick(View view) {
        if (advertView.imageUrls.size() <= 0 || advertView.imageUrls.get(0).equals("file://")) {
            // empty
            return;
        }
        if (advertView.clickListener != null) {
            // For example, with 3 URLs, currentPosition 7 reports 7 % 3 = 1.
            advertView.clickListener.onItemClick(advertView.currentPosition % advertView.imageUrls.size());
        }
    }
}
