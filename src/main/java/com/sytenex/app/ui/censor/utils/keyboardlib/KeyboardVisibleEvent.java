/*
 * Event carrying whether the soft keyboard is now visible or hidden.
 */
package com.sytenex.app.ui.censor.utils.keyboardlib;

public class KeyboardVisibleEvent {
    public boolean isVisible;

    public KeyboardVisibleEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
