/*
 * Rx predicate that passes only non-empty text, so an emptied input stops after the main-thread
 * reset and never reaches SearchFilter.
 */
package com.hk515.jybdoctor.helper;

import android.text.Editable;
import rx.functions.Func1;

class NonEmptyFilter implements Func1<Editable, Boolean> {
    final BaseSearchList owner;

    NonEmptyFilter(BaseSearchList owner) {
        this.owner = owner;
    }

    public Boolean call(Editable editable) {
        return Boolean.valueOf(editable.length() > 0);
    }
}
