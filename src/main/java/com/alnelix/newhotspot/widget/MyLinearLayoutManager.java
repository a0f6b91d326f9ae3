package com.alnelix.newhotspot.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical list layout for the news and clue lists. Their data is replaced from handler messages
 * and network callbacks, so a layout pass can meet a list that changed under it; such a pass is
 * dropped instead of ending the app.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets a list inside a scrolling page hand vertical scrolling to the page (false) or take it
     * back (true).
     */
    public void enableScrollVertical(boolean enable) {
        isScrollEnabled = enable;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
