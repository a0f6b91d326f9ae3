/*
 * Event carrying an int type; VeProductFragment reloads on any.
 */
package com.pelvovik.ve;

public class VeUpdateEvent {
    private int type;

    public int getType() {
        return type;
    }

    public VeUpdateEvent(int type) {
        this.type = type;
    }
}
