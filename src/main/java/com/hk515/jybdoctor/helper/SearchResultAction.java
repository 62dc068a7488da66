/*
 * Main-thread subscriber for search results: when a no-result header is set, an empty list adds it
 * once and a non-empty list removes it; the list then goes to showResults and focus returns to the
 * input.
 */
package com.hk515.jybdoctor.helper;

import java.util.ArrayList;
import rx.functions.Action1;

class SearchResultAction implements Action1<ArrayList> {
    final BaseSearchList owner;

    SearchResultAction(BaseSearchList owner) {
        this.owner = owner;
    }

    public void call(ArrayList arrayList) {
        onResults(arrayList);
    }

    public void onResults(ArrayList list) {
        if (this.owner.emptyHeaderView != null) {
            if (list.size() == 0) {
                if (!this.owner.headerAdded) {
                    this.owner.listView.addHeaderView(this.owner.emptyHeaderView);
                    this.owner.headerAdded = true;
                }
            } else {
                this.owner.listView.removeHeaderView(this.owner.emptyHeaderView);
                this.owner.headerAdded = false;
            }
        }
        this.owner.showResults(list);
        this.owner.searchInput.requestFocus();
    }
}
