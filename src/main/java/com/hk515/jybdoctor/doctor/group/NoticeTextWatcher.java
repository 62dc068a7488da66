package com.hk515.jybdoctor.doctor.group;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the announcement editor's counter in step with the text: it shows how many characters
 * are written out of the most the field takes.
 */
class NoticeTextWatcher implements TextWatcher {
    /** The most characters an announcement takes; the layout's maxLength is the same. */
    static final int MAX_LENGTH = 500;

    final GroupAnnouncementEidtActivity activity;

    NoticeTextWatcher(GroupAnnouncementEidtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.tvNumber.setText(s.length() + "/" + MAX_LENGTH);
    }
}
