package com.hk515.jybdoctor.helper;

import android.text.Editable;

/**
 * Empty text is never searched. SearchTextChangedFunc already restores the full list for it.
 */
class NonEmptyFilter implements rx.b.f<Editable, Boolean> {
    final BaseSearchList owner;

    NonEmptyFilter(BaseSearchList owner) {
        this.owner = owner;
    }

    public Boolean a(Editable editable) {
        return Boolean.valueOf(editable.length() > 0);
    }
}
