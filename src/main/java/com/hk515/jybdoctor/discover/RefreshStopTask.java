/*
 * Posted by DiscoverIndexHandler for each reply; it hides the fragment's refresh spinner, reaching
 * the fragment through the handler.
 */
package com.hk515.jybdoctor.discover;

class RefreshStopTask implements Runnable {

    final DiscoverIndexHandler handler;
    RefreshStopTask(DiscoverIndexHandler handler) {

        this.handler = handler;
    }

    @Override
    public void run() {
        handler.fragment.refreshLayout.setRefreshing(false);

    }

}
