package com.pelvovik.manager;

/**
 * Overlays drawn over recorded video; {@link OSDState} names the part of the clip an overlay belongs to.
 */
public class VEOSDBuilder {

    public enum OSDState {
        header, end
    }
}
