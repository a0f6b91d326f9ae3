package com.pelvovik.fragment.recorder;

/**
 * What the recorder offers its panels.
 */
public interface OnRecorderFragmentListener {

    /** The open panel is done; the recorder closes it. */
    void onSure();
}
