package com.alnelix.newhotspot.main.model;

/**
 * Asks the tab screen to open the hotspot filter drawer for a page (0 issues, 1 hot words, 2 hot news).
 */
public class OpenHotsDrawerEvent {
    private int position;

    public OpenHotsDrawerEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
