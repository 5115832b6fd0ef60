package com.facebook.ads;

/**
 * Stand-in for Audience Network's AdError (com.facebook.android:audience-network-sdk): the error
 * a load reports when no ad fills.
 */
public final class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }

}
