package com.startapp.sdk.g.filter;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Stand-in for the StartApp SDK's EventAction: an {@link EventFilter} bound to one event action,
 * with the extras it is allowed to pass on.
 */
public class EventAction extends EventFilter {

    @NonNull
    public final String action;
    @NonNull
    public final Map<String, String> extrasAllowed;

    /**
     * @param event The action this filter is bound to.
     * @param extrasAllowed The extras allowed to be passed on with the event.
     */
    public EventAction(@NonNull String event, @NonNull Map<String, String> extrasAllowed) {
        this.action = event;
        this.extrasAllowed = extrasAllowed;
    }

}
