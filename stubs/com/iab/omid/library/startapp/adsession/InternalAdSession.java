package com.iab.omid.library.startapp.adsession;

import com.iab.omid.library.startapp.publisher.AdSessionStatePublisher;

/**
 * Stand-in for the OMID SDK's InternalAdSession (StartApp build): an ad session with its state
 * publisher.
 */
public class InternalAdSession {

    private final AdSessionStatePublisher statePublisher = new AdSessionStatePublisher();

    public AdSessionStatePublisher getStatePublisher() {
        return statePublisher;
    }

}
