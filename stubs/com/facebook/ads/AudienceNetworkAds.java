package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Audience Network's AudienceNetworkAds (com.facebook.android:audience-network-sdk).
 * Ad services are not rebuilt here: initializing does nothing.
 */
public final class AudienceNetworkAds {

    public static void initialize(Context context) {
    }

}
