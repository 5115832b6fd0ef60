package com.iab.omid.library.startapp.core;

import com.iab.omid.library.startapp.adsession.InternalAdSession;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the OMID SDK's AdSessionRegistry (StartApp build): the process-wide collection of
 * live ad sessions.
 */
public final class AdSessionRegistry {

    private static final AdSessionRegistry instance = new AdSessionRegistry();

    private final Collection<InternalAdSession> adSessions = new ArrayList<>();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * @return The live collection: sessions added to it or removed from it are seen by every caller.
     */
    public Collection<InternalAdSession> getAdSessions() {
        return adSessions;
    }

}
