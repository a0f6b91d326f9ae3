package com.fenrivex.recyclerHelper;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper over a TouchCallback, with dragging switched on or off.
 */
public class TouchHelper extends ItemTouchHelper {
    private final TouchCallback touchCallback;

    public TouchHelper(TouchCallback callback) {
        super(callback);
        touchCallback = callback;
    }

    public void setEnableDrag(boolean canDrag) {
        touchCallback.setDragEnable(canDrag);
    }
}
