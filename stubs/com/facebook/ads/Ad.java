package com.facebook.ads;

/**
 * Stand-in for Audience Network's Ad interface (com.facebook.android:audience-network-sdk).
 */
public interface Ad {

    void destroy();

}
