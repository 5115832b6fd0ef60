package com.startapp.sdk.g.filter;

import androidx.annotation.NonNull;

import com.startapp.sdk.adsbase.FlaggedEvent;

/**
 * Matches {@link com.startapp.sdk.adsbase.FlaggedEvent#getFlags()} against {@link #mask}.
 *
 * An event is accepted when every bit set in its flags is also set in the mask.
 */
public final class BitmaskFilter extends EventFilter {

    public final int mask;

    public BitmaskFilter(int mask) {
        this.mask = mask;
    }

    @Override
    public final boolean matches(@NonNull Object event) {
        if (event instanceof FlaggedEvent) {
            int flags = ((FlaggedEvent) event).getFlags();
            // Accepts only when flags are a subset of the mask; flags of zero always match, e.g.
            // mask 0b0110 accepts 0b0100 but rejects 0b0101.
            return (mask & flags) == flags;
        }
        // Events of any other type never match.
        return false;
    }

}
