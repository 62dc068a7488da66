/*
 * Handler on the ticker thread's looper: each message first schedules the next tick using the
 * current intervalMillis, then posts one ObserverNotifier per registered observer to the main
 * thread.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Observer;

class TickHandler extends Handler {
    final ObserverTicker ticker;

    TickHandler(ObserverTicker ticker, Looper looper) {
        super(looper);
        this.ticker = ticker;
    }

    @Override
    public void handleMessage(Message msg) {
        sendEmptyMessageDelayed(100, ticker.intervalMillis);
        for (Observer observer : ticker.observers) {
            ticker.uiHandler.post(new ObserverNotifier(this, observer));
        }
    }
}
