/*
 * Checks the splash screen's timing. For almost five seconds it stays open with an AdMob
 * interstitial requested; just after five seconds it opens SEIPLMainActivity and finishes.
 */
package com.fentario.boysformaldress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void splashFallsBackToAdmobThenOpensMainScreenAfterFiveSeconds() {
        Launcher_Activity activity = Robolectric.buildActivity(Launcher_Activity.class).setup().get();
        // idleFor moves the main looper's clock forward and runs each task that falls due in that
        // time. This stops 100 ms short of five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        // Audience Network failed, so the AdMob fallback was requested; the main screen waits.
        assertNotNull(activity.mInterstitialAd);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // 5100 ms have now passed, so the delayed switch to the main screen has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SEIPLMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(activity.interstitialAd.isAdLoaded());
        assertFalse(activity.mInterstitialAd.isLoaded());
    }
}
