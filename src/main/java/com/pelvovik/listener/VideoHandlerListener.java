package com.pelvovik.listener;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

/**
 * What the editing screen offers its panels.
 */
public interface VideoHandlerListener extends VideoListener {

    /** The open panel is done; the screen closes it. */
    void onSure(boolean refresh);

    /** Playback position in milliseconds. */
    int getCurrentPosition();

    /** Whether something can be added to the timeline at the position (milliseconds). */
    boolean isCanAdd(int position);

    VirtualVideo getEditorVideo();

    /** The preview's frame, over which added items are placed. */
    FrameLayout getContainer();

    /** The item with the id (a sticker, a caption) is the one selected on the timeline. */
    void onSelectData(int id);

    /** The player of the edit, redrawn when an overlay changes. */
    VirtualVideoView getEditor();
}
