/*
 * On click, opens StudioMainPageActivity for the fragment's current studio, passing the studio's
 * roomHkId as the EXTRA_KEY_STUDIO_ID extra.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.content.Intent;
import android.view.View;

class StudioEntryClickListener implements View.OnClickListener {
    final StudioPagerFragment fragment;

    StudioEntryClickListener(StudioPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), StudioMainPageActivity.class);
        // The id is read at click time, so it follows whichever studio the fragment holds at that
        // moment.
        intent.putExtra("EXTRA_KEY_STUDIO_ID", this.fragment.studio.roomHkId);
        this.fragment.startActivity(intent);
    }
}
