/*
 * Sets an advert image to stretch to fill (FIT_XY) or to fit centred, as the image loader chooses.
 * Null images are ignored.
 */
package com.hk515.framework.view.advertview;

import android.widget.ImageView;

class ImageScaleCallbackImpl implements ImageLoader2.ImageScaleCallback {

    final AdvertView advertView;

    ImageScaleCallbackImpl(AdvertView advertView){
        this.advertView = advertView;
    }

    @Override
    public void applyFitXy(ImageView img) {
        if (img != null) {
            img.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public void applyFitCenter(ImageView img) {
        if (img != null) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

}
