/*
 * Handles taps on a ConsultGridView by opening ImagePagerActivity at the tapped index, with the
 * grid's full-size URL list as an extra. It launches through the grid's fragment when one is set,
 * otherwise through its activity, and does nothing if neither is set.
 */
package com.hk515.jybdoctor.home.my_patient.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hk515.jybdoctor.common.gallery.ImagePagerActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
    /** The Grid view. */
    final ConsultGridView gridView;
    /**
     * Instantiates a new Item click listener.
     *
     * @param gridView the grid view
     */
    ItemClickListener(ConsultGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The fragment takes precedence when both a fragment and an activity have been set.
        if (gridView.fragment != null) {
            Intent intent = new Intent(gridView.fragment.getActivity(),
                    ImagePagerActivity.class);
            intent.putExtra("image_index", position);
            // originUrls holds the same at-most-five entries as the thumbnails, so the tapped
            // position indexes both lists.
            intent.putExtra("image_urls", gridView.originUrls);
            gridView.fragment.startActivity(intent);

        } else if (gridView.activity != null) {
            Intent intent = new Intent(gridView.activity, ImagePagerActivity.class);
            intent.putExtra("image_index", position);
            intent.putExtra("image_urls", gridView.originUrls);
            gridView.activity.startActivity(intent);
        }
    }
}
