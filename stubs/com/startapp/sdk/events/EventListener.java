package com.startapp.sdk.events;

/**
 * Stand-in for the StartApp SDK's EventListener: receives the events that a filter dispatches.
 */
public interface EventListener {

    void onEvent(Object event);

}
