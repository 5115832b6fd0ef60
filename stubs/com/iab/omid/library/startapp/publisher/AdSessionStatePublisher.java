package com.iab.omid.library.startapp.publisher;

/**
 * Stand-in for the OMID SDK's AdSessionStatePublisher (StartApp build): keeps the screen state
 * last published to its ad session.
 */
public class AdSessionStatePublisher {

    private boolean screenOn = true;

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

}
