package com.sytenex.app.ui.work.Model;

/**
 * Posted when the user turns the background location upload on (true) or off (false).
 */
public class LocationSwitchEvent {

    private final boolean open;

    public LocationSwitchEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
