/*
 * Routes Handler messages to PatientReportFragment by arg1: 1001 reports a page loaded, 1002 a
 * page failed and 1003 a list position change, each passing msg.what as the value. Other arg1
 * values are ignored.
 */
package com.hk515.jybdoctor.home.my_patient;

import android.os.Handler;
import android.os.Message;

/**
 * 按 arg1 分发报告加载消息
 */
class PatientReportHandler extends Handler{
    final PatientReportFragment fragment;
    PatientReportHandler(PatientReportFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.arg1) {
            case 1001:
                fragment.onPageLoaded(msg.what);
                break;
            case 1002:
                fragment.onPageFailed(msg.what);
                break;
            case 1003:
                fragment.onListPositionChanged(msg.what);
                break;
        }
    }
}
