/*
 * Tests the event filters of this package: BitmaskFilter on flag bits, CategoryListFilter and
 * CategoryNameFilter on an InfoEvent's category and name, the plain EventFilter, and
 * ReceiverAction, which turns broadcasts for one action into events for a listener. Each filter is
 * checked against events it should accept and against events of the wrong type, which it rejects
 * by returning false rather than failing.
 */
package com.startapp.sdk.g.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;

import com.startapp.sdk.adsbase.FlaggedEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventFiltersTest {

    private static final InfoEvent GENERAL_OPEN = new InfoEvent(InfoEventCategory.GENERAL, "open");
    private static final InfoEvent GENERAL_UNNAMED = new InfoEvent(InfoEventCategory.GENERAL, null);
    private static final InfoEvent ERROR_OPEN = new InfoEvent(InfoEventCategory.ERROR, "open");

    /**
     * Builds a FlaggedEvent that carries just the given bits, as a lambda.
     */
    private static FlaggedEvent flags(int flags) {
        return () -> flags;
    }

    @Test
    public void bitmaskFilterAcceptsFlagsThatAreASubsetOfTheMask() {
        // Mask 0b0110 holds bits 1 and 2; 0b0100 and 0b0110 lie inside it and 0 is empty, while
        // 0b0101 sets bit 0 outside it and is rejected.
        BitmaskFilter filter = new BitmaskFilter(0b0110);
        assertTrue(filter.matches(flags(0b0100)));
        assertTrue(filter.matches(flags(0b0110)));
        assertTrue(filter.matches(flags(0)));
        assertFalse(filter.matches(flags(0b0101)));
        // An InfoEvent carries no flags and does not match.
        assertFalse(filter.matches(GENERAL_OPEN));
    }

    @Test
    public void categoryListFilterMatchesCategoriesInItsLiveList() {
        List<InfoEventCategory> categories = new ArrayList<>(Collections.singletonList(InfoEventCategory.GENERAL));
        // The filter keeps this list itself, so adding ERROR and clearing it below change what it
        // matches.
        CategoryListFilter filter = new CategoryListFilter(categories);
        assertTrue(filter.matches(GENERAL_OPEN));
        assertFalse(filter.matches(ERROR_OPEN));
        // A FlaggedEvent has no category and does not match.
        assertFalse(filter.matches(flags(0)));
        categories.add(InfoEventCategory.ERROR);
        assertTrue(filter.matches(ERROR_OPEN));
        categories.clear();
        assertFalse(filter.matches(GENERAL_OPEN));
    }

    @Test
    public void categoryNameFilterMatchesCategoryAndOptionalName() {
        // A null name matches any name in the category, including none.
        CategoryNameFilter anyName = new CategoryNameFilter(InfoEventCategory.GENERAL, null);
        assertTrue(anyName.matches(GENERAL_OPEN));
        assertTrue(anyName.matches(GENERAL_UNNAMED));
        assertFalse(anyName.matches(ERROR_OPEN));

        CategoryNameFilter named = new CategoryNameFilter(InfoEventCategory.GENERAL, "open");
        // A distinct String instance still matches, so names are compared by value.
        assertTrue(named.matches(new InfoEvent(InfoEventCategory.GENERAL, new String("open"))));
        assertFalse(named.matches(new InfoEvent(InfoEventCategory.GENERAL, "close")));
        assertFalse(named.matches(GENERAL_UNNAMED));
        assertFalse(named.matches(ERROR_OPEN));
        // A plain string is not an InfoEvent and is rejected.
        assertFalse(named.matches("open"));
    }

    @Test
    public void plainEventFilterMatchesNothing() {
        EventFilter filter = new EventFilter();
        assertFalse(filter.matches(GENERAL_OPEN));
        assertFalse(filter.matches(flags(0)));
    }

    @Test
    public void receiverActionDeliversItsBroadcastsAsPairsUntilUnregistered() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        List<Object> events = new ArrayList<>();
        // Bound to ACTION_BATTERY_LOW with no extras allowed.
        ReceiverAction action = new ReceiverAction(Intent.ACTION_BATTERY_LOW, Collections.emptyMap());
        action.register(ctx, events::add);

        // Only the bound action reaches the listener; the ACTION_BATTERY_OKAY broadcast is
        // dropped.
        ctx.sendBroadcast(new Intent(Intent.ACTION_BATTERY_OKAY));
        ctx.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
        // Each delivery is a Pair of the action itself and the received Intent.
        Pair<?, ?> pair = (Pair<?, ?>) events.get(0);
        assertSame(action, pair.first);
        assertEquals(Intent.ACTION_BATTERY_LOW, ((Intent) pair.second).getAction());

        action.unregister(ctx);
        ctx.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
    }

    @Test
    public void receiverActionRejectsASecondRegisterAndABareUnregister() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ReceiverAction action = new ReceiverAction(Intent.ACTION_BATTERY_LOW, Collections.emptyMap());
        // Unregistering before registering, and registering twice, both throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> action.unregister(ctx));
        action.register(ctx, event -> { });
        assertThrows(IllegalStateException.class, () -> action.register(ctx, event -> { }));
        action.unregister(ctx);
        // Unregistering clears the receiver, so the same action can be registered again.
        action.register(ctx, event -> { });
        action.unregister(ctx);
    }

}
