package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for StartApp's StartAppAd (com.startapp:inapp-sdk). Ad services are not rebuilt here:
 * showAd shows nothing.
 */
public class StartAppAd {

    public static void showAd(Context context) {
    }

}
