/*
 * Recomputes the Weibo dialog's remaining-character count through ShareHelper whenever the share
 * text changes. The count is shown in the supplied TextView, and the same toShareText and remain
 * values are later checked by the confirm button.
 */
package com.hk515.jybdoctor.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Share text watcher
 */
 class ShareTextWatcher implements TextWatcher {

    final ShareHelper shareHelper;
    final EditText editText;
    final TextView countView;

    ShareTextWatcher(ShareHelper shareHelper, EditText editText, TextView countView) {
        this.shareHelper = shareHelper;
        this.editText = editText;
        this.countView = countView;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The count is also recomputed in afterTextChanged; both calls read the current text, so
        // the shown value ends the same.
        shareHelper.updateRemainingCount(editText, countView);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        shareHelper.updateRemainingCount(editText, countView);
    }

}
