package com.hk515.jybdoctor.mine.personal_data;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports the certificate code's length to the fragment after each edit, so submit follows it.
 */
class CodeTextWatcher implements TextWatcher {
    final CodeCertificateFragment fragment;

    CodeTextWatcher(CodeCertificateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.onCodeLengthChanged(s.length());
    }
}
