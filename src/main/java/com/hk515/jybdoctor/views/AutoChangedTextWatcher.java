/*
 * TextWatcher for AutoChangedEditText that, after every edit, passes the new text length to the
 * view's updateCount and then calls the view's textChangedListener when one is set. Only
 * afterTextChanged does any work.
 */
package com.hk515.jybdoctor.views;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter of AutoChangedEditText in step with the text, then tells its listener.
 */
class AutoChangedTextWatcher implements TextWatcher {
    private final AutoChangedEditText editText;

    AutoChangedTextWatcher(AutoChangedEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter is updated before the listener runs, using the length of the whole text.
        editText.updateCount(s.length());
        if (editText.textChangedListener != null) {
            editText.textChangedListener.onTextChanged();
        }
    }
}
