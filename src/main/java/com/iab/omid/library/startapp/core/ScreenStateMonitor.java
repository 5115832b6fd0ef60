/*
 * Process-wide singleton that tracks whether the screen is off. It pushes each change to every
 * session in AdSessionRegistry and to an optional listener. init must run before register, because
 * register uses appContext to install a ScreenReceiver. The receiver reports back through
 * setScreenOff, which acts only on a real change and notifies only while registered. unregister
 * removes the receiver and resets the flag and listener.
 */
package com.iab.omid.library.startapp.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.iab.omid.library.startapp.adsession.InternalAdSession;

public final class ScreenStateMonitor {

    public interface Listener {
        void onScreenStateChanged(boolean isCurrentScreenOn);
    }

    /**
     * The static instance holds only the application context stored by init, not an activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static ScreenStateMonitor instance = new ScreenStateMonitor();
    public Context appContext;
    public BroadcastReceiver receiver;
    public boolean isRegistered;
    /**
     * Starts false, so the state reads as screen-on until a screen-off broadcast arrives.
     */
    public boolean isScreenOff;

    public ScreenStateMonitor.Listener listener;

    public static ScreenStateMonitor getInstance() {
        return instance;
    }

    /**
     * Requires init first, since a null appContext makes registerReceiver throw a
     * NullPointerException.
     */
    public final void register() {
        receiver = new ScreenReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        appContext.registerReceiver(receiver, intentFilter);
        isRegistered = true;
        // Pushes the current state right away, so existing sessions agree with the monitor from
        // the moment of registration.
        notifyAdSessions();
    }

    public final void unregister() {
        // The guard lets unregister run without a registered receiver.
        if (appContext != null && receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
        isRegistered = false;
        // Resetting here means the next register starts by reporting screen-on.
        isScreenOff = false;
        listener = null;
    }


    // Pushes the current screen state to every registered ad session.
    private void notifyAdSessions() {
        boolean isScreenOn = !this.isScreenOff;
        for (InternalAdSession session : AdSessionRegistry.getInstance().getAdSessions()) {
            session.getStatePublisher().setScreenOn(isScreenOn);
        }
    }

    public static void setScreenOff(ScreenStateMonitor monitor, boolean isOff) {
        // Repeated broadcasts are ignored. Two SCREEN_OFF events in a row change the flag and
        // notify once.
        if (monitor.isScreenOff != isOff) {
            monitor.isScreenOff = isOff;
            // While unregistered the flag still updates, but no session or listener hears about
            // it.
            if (monitor.isRegistered) {
                monitor.notifyAdSessions();
                if (monitor.listener != null) {
                    monitor.listener.onScreenStateChanged(monitor.isScreenOn());
                }
            }
        }
    }

    public ScreenStateMonitor() {

    }

    public final void init(@NonNull Context context) {
        // Keeping the application context lets the static singleton avoid holding the caller's
        // activity.
        this.appContext = context.getApplicationContext();
    }


    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final boolean isScreenOn() {
        return !this.isScreenOff;
    }

}
