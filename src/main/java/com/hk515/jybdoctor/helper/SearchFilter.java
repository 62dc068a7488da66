/*
 * Runs on the computation thread and builds a new list of owner items whose text from at least one
 * extractor matches the upper-cased search text, keeping the items' order. An item is added at
 * most once, because the extractor loop stops at its first match.
 */
package com.hk515.jybdoctor.helper;

import android.text.Editable;

import java.util.ArrayList;
import java.util.Iterator;
import rx.functions.Func1;

class SearchFilter implements Func1<Editable, ArrayList> {
    final BaseSearchList owner;

    SearchFilter(BaseSearchList owner) {
        this.owner = owner;
    }

    public ArrayList call(Editable editable) {
        ArrayList items = new ArrayList();
        String searchText = editable.toString().toUpperCase();
        for (Object item : this.owner.items) {
            Iterator it = this.owner.extractors.iterator();
            while (it.hasNext()) {
                if (this.owner.containsChars(searchText, ((BaseSearchList.TextExtractor) it.next()).extract(item).toUpperCase())) {
                    items.add(item);
                    break;
                }
            }
        }
        return items;
    }
}
