package com.hk515.jybdoctor.doctor.studio;

import android.view.MotionEvent;
import android.view.View;

class StudioMemberListTouchListener implements View.OnTouchListener {
    final CreateStudioActivity activity;

    StudioMemberListTouchListener(CreateStudioActivity createStudioActivity) {
        activity = createStudioActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // MOVE (2) and UP (1) are not consumed. Any other action leaves edit mode and consumes the
        // event.
        if (event.getAction() == 2 || event.getAction() == 1) {
            return false;
        }
        if (activity.editMode) {
            activity.setEditMode(false);
        }
        return true;
    }
}
