/*
 * When a thumbnail is tapped, opens a full-screen pager over all listed images, starting at the
 * tapped item's position, which getView stores in the view's tag.
 */
package com.hk515.jybdoctor.common.im.activity;

import android.content.Intent;
import android.view.View;

import com.hk515.jybdoctor.R;
import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final SelectImageActivity.ImageAdapter adapter;

    ImageClickListener(SelectImageActivity.ImageAdapter a) {
        this.adapter = a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image: {
                if (v.getTag() != null) {
                    int position = (Integer) v.getTag();
                    // The URI list is built from the adapter's items on the first tap and reused
                    // on later taps.
                    if (adapter.imageUrls == null) {
                        adapter.imageUrls = new ArrayList<>();
                        for (int i = 0; i < adapter.images.size(); i++) {
                            adapter.imageUrls.add(adapter.images.get(i).imageUri);
                        }
                    }
                    Intent intent = new Intent(adapter.activity, ImagePagerActivity.class);
                    intent.putExtra("image_urls", adapter.imageUrls);
                    // Saving is turned off in the pager, and image_index picks the starting page;
                    // for example, tapping the fourth thumbnail passes 3.
                    intent.putExtra("can_save", false);
                    intent.putExtra("image_index", position);
                    adapter.activity.startActivity(intent);
                }
                break;
            }
        }
    }
}
