/*
 * Shows a splash screen, starts both ad SDKs and begins loading a Facebook interstitial. After a
 * five-second delay it opens SEIPLMainActivity, finishes itself and shows whichever full-page ad
 * has loaded. If the Facebook load reports an error, its listener starts an AdMob interstitial
 * load as a fallback. showFullPageAd prefers the Facebook ad and tries AdMob only when that one is
 * not ready. The handler is shared with onDestroy, which drops the pending switch and releases the
 * Facebook ad.
 */
package com.fentario.boysformaldress;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;

public class Launcher_Activity extends AppCompatActivity {
    /**
     * Stays null unless the Facebook load fails, which is why showFullPageAd checks for null
     * first.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Created in loadFacebookFullPageAd, checked by showFullPageAd and destroyed in onDestroy.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;

    public static String AdmobfullPageAdID = "ca-app-pub-0000000000000000/0000000000";


    public static String FBBannerID = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String FBFullPageID = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FBmadrectID = "YOUR_FB_MEDIUM_RECT_PLACEMENT_ID";
    /**
     * A no-argument Handler uses the Looper of the thread that creates the activity, so the
     * delayed runnable runs on the UI thread.
     */
    private final Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activity);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);


        loadFacebookFullPageAd();

        // Both ads get at most 5000 ms to load. If neither reports loaded when this fires, the
        // main screen opens with no ad.
        handler.postDelayed(() -> {
            startActivity(new Intent(Launcher_Activity.this, SEIPLMainActivity.class));
            finish();

            showFullPageAd();

        }, 5000);


    }

    private void loadFacebookFullPageAd() {
        interstitialAd = new InterstitialAd(this, FBFullPageID);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Any Facebook failure starts the AdMob request. It loads asynchronously, so it is
                // shown only if it finishes before the delayed runnable runs.
                requestAdmobFullAd(Launcher_Activity.this);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The load is asynchronous, and its outcome arrives only through the listener callbacks
        // above.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private void loadAdmobFullAd() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AdmobfullPageAdID);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showFullPageAd() {
        // When both are loaded, only the Facebook ad is shown.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {

            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }

    }

    @Override
    public void onDestroy() {
        // Leaving before the delay ends cancels the pending switch to the main screen.
        handler.removeCallbacksAndMessages(null);
        // Only the Facebook ad gets an explicit destroy call here.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Used by the Facebook error callback to start the AdMob load on the given activity.
     */
    public static void requestAdmobFullAd(Launcher_Activity launcher_activity){
        launcher_activity.loadAdmobFullAd();
    }
}
