package com.startapp.sdk.g.filter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.startapp.sdk.events.EventListener;

/**
 * Used for filtering dispatched events.
 *
 */
public class EventFilter {

    /**
     * To be overridden by filtering {@code EventFilter}s.
     * @param event The dispatched event.
     * @return {@code true} if the event matches the filtering criteria, or {@code false} otherwise.
     */
    public boolean matches(@NonNull Object event) {
        // Default rejects every event, so a filter that does not override this method drops all
        // events.
        return false;
    }

    /**
     * Can be used to register to system broadcasts, callbacks or any other event generator.
     * @param ctx A {@link Context}.
     * @param listener An {@link EventListener} to dispatch events to.
     * @throws Exception In case of initialization issues.
     */
    public void register(@NonNull Context ctx, @NonNull EventListener listener) throws Exception { }

    /**
     * Can be used to unregister from system broadcasts, callbacks or any other event generator.
     * @param ctx A {@link Context}.
     * @throws Exception In case of unregister issues.
     */
    public void unregister(@NonNull Context ctx) throws Exception { }

}
