/*
 * Runnable posted to the main thread on each tick, which calls the observer's update with a null
 * Observable and the ticker's interval in milliseconds.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import java.util.Observer;

class ObserverNotifier implements Runnable {
    final TickHandler handler;
    final Observer observer;

    ObserverNotifier(TickHandler handler, Observer observer) {
        this.handler = handler;
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.update(null, handler.ticker.intervalMillis);
    }
}
