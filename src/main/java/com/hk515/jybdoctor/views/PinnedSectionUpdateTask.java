/*
 * Runnable that asks the list view to rebuild its pinned section shadow each time it runs.
 */
package com.hk515.jybdoctor.views;

class PinnedSectionUpdateTask implements Runnable {
    private final PinnedSectionListView listView;

    PinnedSectionUpdateTask(PinnedSectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.recreatePinnedShadow();
    }
}
