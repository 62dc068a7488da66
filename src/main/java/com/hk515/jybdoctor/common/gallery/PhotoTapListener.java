/*
 * Closes the gallery when the user taps the photo, by finishing the activity that hosts the given
 * fragment.
 */
package com.hk515.jybdoctor.common.gallery;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener{
    final ImageDetailFragment fragment;
    PhotoTapListener(ImageDetailFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onPhotoTap(View view, float v, float v2) {
        fragment.getActivity().finish();
    }
}
