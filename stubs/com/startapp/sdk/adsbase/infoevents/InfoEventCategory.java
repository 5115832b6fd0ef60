package com.startapp.sdk.adsbase.infoevents;

/**
 * Stand-in for the StartApp SDK's InfoEventCategory: the categories of an {@link InfoEvent}.
 */
public enum InfoEventCategory {
    GENERAL,
    ERROR
}
