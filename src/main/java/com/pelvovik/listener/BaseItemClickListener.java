package com.pelvovik.listener;

import android.view.View;

/**
 * A list item's click for the position it is bound to (set by BaseRVAdapter on each bind); a
 * second click within 500 ms of the last one is dropped.
 */
public abstract class BaseItemClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 500;

    protected int position;
    private long mLastClickTime;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        mLastClickTime = now;
        onSingleClick(v);
    }

    protected abstract void onSingleClick(View v);
}
