/*
 * Shows the list's refresh spinner and then calls loadData with 1 to fetch the data again.
 */
package com.hk515.jybdoctor.activitys;

class ListAutoRefreshTask implements Runnable {

    final BaseListActivity activity;

    ListAutoRefreshTask(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.loadData(1);
    }
}
