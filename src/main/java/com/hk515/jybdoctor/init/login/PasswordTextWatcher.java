/*
 * Keeps the password clear icon in step with the field: visible while it holds text, gone while it
 * is empty.
 */
package com.hk515.jybdoctor.init.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the password only while the password is not empty.
 */
class PasswordTextWatcher implements TextWatcher {
    private final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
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
        // GONE rather than INVISIBLE, so the icon takes no room when the field is empty; the check
        // runs after every edit, including text set by code through setText.
        activity.icon_remove_password.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
