package com.startapp.sdk.adsbase;

/**
 * Stand-in for the StartApp SDK's FlaggedEvent: an event that carries a set of flag bits.
 */
public interface FlaggedEvent {

    int getFlags();

}
