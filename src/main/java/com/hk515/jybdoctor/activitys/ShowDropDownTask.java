/*
 * Runnable that opens the search input's suggestion drop-down, reaching the activity through the
 * touch listener that posted it.
 */
package com.hk515.jybdoctor.activitys;

class ShowDropDownTask implements Runnable {

    final SearchEditTouchListener parent;

    ShowDropDownTask(SearchEditTouchListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.searchInput.showDropDown();
    }
}
