/*
 * Shows the fragment's refresh spinner and clears its hasCachedData flag when run.
 */
package com.hk515.jybdoctor.discover;

class RefreshStartTask implements Runnable {
    final DiscoverIndexFragment fragment;

    RefreshStartTask(DiscoverIndexFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.hasCachedData = false;
    }

}
