/*
 * Runs after the delay set by scheduleReLogin. It logs in again only if the app session is still
 * logged in and the SDK status says a re-login is needed.
 */
package com.hk515.jybdoctor.common.im.nim;

import com.hk515.jybdoctor.common.UserSession;

class ReLoginTask implements Runnable {

    final NimManager manager;

    ReLoginTask(NimManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (UserSession.getInstance().isLogin() && manager.getStatus().shouldReLogin()) {
            manager.login();
        }
    }
}
