package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK's InitializationStatus (play-services-ads).
 */
public interface InitializationStatus {
}
