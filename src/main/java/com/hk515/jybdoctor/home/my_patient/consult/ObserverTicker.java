/*
 * Background thread with its own Looper that, every intervalMillis (3000 by default), has each
 * registered Observer updated on the main thread through TickHandler and ObserverNotifier. The
 * shared instance comes from getInstance, and ensureStarted begins the ticking. release clears the
 * observers, and once the thread has made its handler it also quits the looper and drops the
 * instance, so the next getInstance builds a new thread.
 */
package com.hk515.jybdoctor.home.my_patient.consult;

import android.os.Handler;
import android.os.Looper;

import java.util.Observer;
import java.util.Vector;

public class ObserverTicker extends Thread {
    private static volatile ObserverTicker instance;
    public Handler handler;
    Vector<Observer> observers;
    Handler uiHandler;
    public int intervalMillis = 3000;

    public static ObserverTicker getInstance() {
        // Double-checked locking; the volatile field makes the published instance visible to other
        // threads.
        if (instance == null) {
            synchronized (ObserverTicker.class) {
                if (instance == null) {
                    instance = new ObserverTicker();
                }
            }
        }
        return instance;
    }

    public ObserverTicker() {
        observers = new Vector<>();
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public static void release() {
        if (instance != null) instance.shutdown();
    }

    public void ensureStarted() {
        if (!isAlive())
            start();
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new TickHandler(this, Looper.myLooper());
        // The first tick fires 50 ms after the looper starts, and TickHandler schedules every
        // later tick itself.
        handler.sendEmptyMessageDelayed(100, 50);
        Looper.loop();
    }

    public void addObserver(Observer o) {
        if (observers != null && !observers.contains(o)) {
            observers.add(o);
        }
    }

    public void removeObserver(Observer o) {
        if (observers != null && observers.contains(o)) {
            observers.remove(o);
        }
    }

    private void shutdown() {
        observers.clear();
        if (handler != null) {
            handler.getLooper().quit();
            interrupt();
            instance = null;
        }
    }

}
