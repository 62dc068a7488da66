/*
 * Closes the template editor with the top-to-bottom exit animation; no request is sent, so unsaved
 * edits are dropped.
 */
package com.hk515.jybdoctor.home.tools;

import android.view.View;

import com.hk515.jybdoctor.R;

class ModelCompileCloseListener implements View.OnClickListener {
    final ModelCompileActivity activity;

    ModelCompileCloseListener(ModelCompileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithAnim(R.anim.activity_out_top_to_bottom);
    }
}
