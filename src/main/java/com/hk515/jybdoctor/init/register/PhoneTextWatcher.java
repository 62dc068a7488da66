/*
 * Reformats the phone field after each edit by rebuilding it from its digits alone, so typed or
 * pasted dashes and other characters never pile up.
 */
package com.hk515.jybdoctor.init.register;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a phone number field in the form 138-0000-0000 while it is typed; the screens strip the
 * dashes again before sending the number.
 */
public class PhoneTextWatcher implements TextWatcher {
    /**
     * Guards against re-entry: replacing the text fires afterTextChanged again, and this flag
     * makes that nested call return at once.
     */
    private boolean formatting = false;

    public PhoneTextWatcher(Activity activity) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder formatted = new StringBuilder(digits);
        // The dash at 7 goes in first so that index 3 stays valid; for example 13800000000 becomes
        // 1380000-0000 and then 138-0000-0000.
        if (formatted.length() > 7) {
            formatted.insert(7, '-');
        }
        if (formatted.length() > 3) {
            formatted.insert(3, '-');
        }
        // Replaces only when the text differs, so an already formatted value causes no further
        // edit.
        if (!formatted.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}
