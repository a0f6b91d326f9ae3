package com.pelvovik.listener;

/**
 * Page changes of a list that pages one full item at a time.
 */
public interface OnViewPagerListener {
    /** The page at position left the screen; isNext: it left upwards (the next one came in). */
    void onPageRelease(boolean isNext, int position);

    /** The page at position settled; isBottom: it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
