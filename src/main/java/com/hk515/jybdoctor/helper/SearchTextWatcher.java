/*
 * Sends each finished edit of the search box on to BaseSearchList.search with the whole current
 * text. The before and during callbacks do nothing, so one search runs per edit.
 */
package com.hk515.jybdoctor.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the search input to the list's search.
 */
class SearchTextWatcher implements TextWatcher {
    private final BaseSearchList list;

    SearchTextWatcher(BaseSearchList list) {
        this.list = list;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable already holds the new text here, so search sees the final value, including
        // an empty one when the box is cleared.
        list.search(s);
    }
}
