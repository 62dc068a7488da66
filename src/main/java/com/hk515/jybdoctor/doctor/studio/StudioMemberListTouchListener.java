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
        // MOVE and UP are not consumed. Any other action leaves edit mode and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            return false;
        }
        if (activity.editMode) {
            activity.setEditMode(false);
        }
        return true;
    }
}
