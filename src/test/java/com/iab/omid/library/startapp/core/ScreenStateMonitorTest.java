/*
 * Checks, under Robolectric, that screen broadcasts drive ScreenStateMonitor's screen state, the
 * state publisher of each registered ad session, and the change listener. The monitor and
 * AdSessionRegistry are process-wide singletons shared by every test. So setUp adds one session,
 * initialises and registers the monitor, then sets a listener that records each reported state,
 * and tearDown unregisters and empties the registry so nothing carries into the next test.
 */
package com.iab.omid.library.startapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.iab.omid.library.startapp.adsession.InternalAdSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateMonitorTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final ScreenStateMonitor monitor = ScreenStateMonitor.getInstance();
    private final InternalAdSession session = new InternalAdSession();
    /**
     * Each state the listener reports, in order.
     */
    private final List<Boolean> changes = new ArrayList<>();

    @Before
    public void setUp() {
        AdSessionRegistry.getInstance().getAdSessions().add(session);
        monitor.init(ctx);
        monitor.register();
        monitor.setListener(changes::add);
    }

    @After
    public void tearDown() {
        monitor.unregister();
        AdSessionRegistry.getInstance().getAdSessions().clear();
    }

    private void send(String action) {
        ctx.sendBroadcast(new Intent(action));
        // Broadcasts are handled on the main looper; idling it delivers them before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setLocked(boolean locked) {
        // The test treats restricted input mode of the shadow keyguard as the device being locked.
        shadowOf((KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(locked);
    }

    @Test
    public void screenBroadcastsUpdateSessionsAndListener() {
        send(Intent.ACTION_SCREEN_OFF);
        assertFalse(monitor.isScreenOn());
        assertFalse(session.getStatePublisher().isScreenOn());

        setLocked(true);
        send(Intent.ACTION_SCREEN_ON);
        // Screen on while locked is expected to still count as screen off.
        assertFalse(monitor.isScreenOn());

        send(Intent.ACTION_USER_PRESENT);
        assertTrue(monitor.isScreenOn());
        assertTrue(session.getStatePublisher().isScreenOn());

        send(Intent.ACTION_SCREEN_OFF);
        setLocked(false);
        send(Intent.ACTION_SCREEN_ON);
        assertTrue(monitor.isScreenOn());
        // A repeated state is no change and is not reported.
        send(Intent.ACTION_USER_PRESENT);
        // Trace: off, then on at user present, then off, then on at the unlocked screen on; the
        // locked screen on and the second user present add nothing.
        assertEquals(Arrays.asList(false, true, false, true), changes);
    }

    @Test
    public void unregisterResetsToScreenOnAndStopsListening() {
        send(Intent.ACTION_SCREEN_OFF);
        monitor.unregister();
        assertTrue(monitor.isScreenOn());
        assertNull(monitor.listener);

        // Once unregistered, a screen off broadcast no longer reaches the monitor, so the state
        // stays on and only the first change is recorded.
        send(Intent.ACTION_SCREEN_OFF);
        assertTrue(monitor.isScreenOn());
        assertEquals(Arrays.asList(false), changes);
    }

}
