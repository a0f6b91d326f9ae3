package com.pelvovik.listener;

import com.pelvovik.handler.edit.EditDataHandler;

/**
 * What the editing screen offers its helpers: the edit's parameters and the playback.
 */
public interface VideoListener {

    EditDataHandler getParamHandler();

    void onVideoPause();

    /** Length of the edit in milliseconds. */
    int getDuration();
}
