/*
 * Opens the full-screen image pager for one thumbnail on the request details screen. It passes the
 * whole URL list and the tapped position, so the pager can page across every attached image
 * starting from the one tapped.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final PatientValitateDetailsActivity activity;
    final ArrayList imageUrls;
    final int index;

    ImageClickListener(final PatientValitateDetailsActivity activity, final int i, final ArrayList arrayList) {
        this.activity = activity;
        this.index = i;
        this.imageUrls = arrayList;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(final View widget) {
        Intent intent = new Intent(this.activity, ImagePagerActivity.class);
        // index is the thumbnail's position in the same list that built imageUrls, so the two
        // always line up.
        intent.putExtra("image_index", this.index);
        intent.putStringArrayListExtra("image_urls", this.imageUrls);
        intent.putExtra("can_save", true);
        this.activity.startActivity(intent);
    }
}
