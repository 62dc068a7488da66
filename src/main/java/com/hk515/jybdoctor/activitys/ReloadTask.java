/*
 * Runnable that hides the loading state on the web client's activity; whoever posts it decides
 * when.
 */
package com.hk515.jybdoctor.activitys;

import com.hk515.jybdoctor.common.http.HttpUtils;

class ReloadTask implements Runnable {
    final BaseWebActivity.WebClient client;
    ReloadTask(BaseWebActivity.WebClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        HttpUtils.hideLoadState(client.activity);
    }
}
