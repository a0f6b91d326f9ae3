// Stand-in for the screen-casting SDK (not served by Maven Central): called members only.
package com.hpplay.sdk.source.browse.api;

import java.util.Collections;

/**
 * Finds receivers on the local network and casts to them. The stand-in has no casting protocol:
 * a search finds no receiver (it ends with a time-out) and nothing can be connected.
 */
public class LelinkServiceManager {

    private IBrowseListener browseListener;

    public void setOnBrowseListener(IBrowseListener listener) {
        this.browseListener = listener;
    }

    public void browse(int type) {
        if (browseListener != null) {
            browseListener.onBrowse(IBrowseListener.BROWSE_TIMEOUT, Collections.<LelinkServiceInfo>emptyList());
        }
    }

    public void stopBrowse() {
    }

    /** Whether a connection to the receiver could be made (never, here). */
    public boolean connect(LelinkServiceInfo info) {
        return false;
    }
}
