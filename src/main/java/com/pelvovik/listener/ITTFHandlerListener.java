package com.pelvovik.listener;

/**
 * A font was picked in the font list.
 */
public interface ITTFHandlerListener {
    /** ttf: the font file's path (the default font's label for the default font). */
    void onItemClick(String ttf, int position);
}
