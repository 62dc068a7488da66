/*
 * Receives the loaded image list on the main thread and installs a new adapter on the activity's
 * grid, limited by the intent's max-select extra, which defaults to 3.
 */
package com.hk515.jybdoctor.common.im.activity;

import java.util.List;

import rx.functions.Action1;

class ImagesSubscriber implements Action1<List<SelectImageActivity.ImageItem>> {

    final SelectImageActivity activity;

    ImagesSubscriber(SelectImageActivity a) {
        this.activity = a;
    }

    @Override
    public void call(List<SelectImageActivity.ImageItem> imageItems) {
        showImages(imageItems);
    }

    public void showImages(List<SelectImageActivity.ImageItem> imageItems) {
        activity.adapter = activity.new ImageAdapter(imageItems, activity.getIntent().getIntExtra("EXTRA_MAX_SELECT_COUNT", 3));
        activity.gridView.setAdapter(activity.adapter);
    }
}
