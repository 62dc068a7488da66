/*
 * Click listener that reloads the fragment's studio list when the clicked view is btn_refresh and
 * ignores any other view id.
 */
package com.hk515.jybdoctor.doctor.studio;

import android.view.View;

import com.hk515.jybdoctor.R;

class RefreshClickListener implements View.OnClickListener {
    final AllSudioFragment fragment;

    RefreshClickListener(AllSudioFragment studioFragment) {
        fragment = studioFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                fragment.loadStudios();
                break;
        }
    }
}
