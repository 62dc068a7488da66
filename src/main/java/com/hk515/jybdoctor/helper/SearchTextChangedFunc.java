package com.hk515.jybdoctor.helper;

import android.text.Editable;
import android.view.View;
import rx.functions.Func1;

class SearchTextChangedFunc implements Func1<Editable, Editable> {
    final BaseSearchList owner;

    SearchTextChangedFunc(BaseSearchList owner) {
        this.owner = owner;
    }

    /**
     * Reads the input's current length rather than the passed editable.
     */
    public Editable call(Editable editable) {
        // Empty input hides the clear view, restores extra headers and the full list,
        // and drops the empty-result header.
        if (this.owner.searchInput.length() == 0) {
            if (this.owner.clearView != null) {
                this.owner.clearView.setVisibility(View.GONE);
            }
            if (this.owner.extraHeaders != null) {
                for (Object v : this.owner.extraHeaders) {
                    this.owner.listView.addHeaderView((View) v);
                }
            }
            if (this.owner.emptyHeaderView != null) {
                this.owner.listView.removeHeaderView(this.owner.emptyHeaderView);
                this.owner.headerAdded = false;
            }
            this.owner.showResults(this.owner.items);
            this.owner.searchInput.requestFocus();
        } else {
            if (this.owner.clearView != null) {
                // Non-empty input shows the clear view and removes extra headers
                // for the search.
                this.owner.clearView.setVisibility(View.VISIBLE);
            }
            if (this.owner.extraHeaders != null) {
                for (Object v2 : this.owner.extraHeaders) {
                    this.owner.listView.removeHeaderView((View) v2);
                }
            }
        }
        return editable;
    }
}
