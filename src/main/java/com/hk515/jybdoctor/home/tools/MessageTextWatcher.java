/*
 * Keeps the mass-text editor in step with typing: each edit refreshes the activity's message
 * state, stores the trimmed text in the static HomeState.savedMessageText, and scrolls the scroll
 * view to the bottom before and after the change.
 */
package com.hk515.jybdoctor.home.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ScrollView;

class MessageTextWatcher implements TextWatcher {
    final MassTextingActivity activity;

    MessageTextWatcher(MassTextingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateMessageState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so "  hi " is saved as "hi".
        com.hk515.jybdoctor.home.HomeState.savedMessageText = activity.et_msg.getText().toString().trim();
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}
