package com.fenrivex.recyclerHelper;

/**
 * What a drag or swipe in the list does: onMove returns whether the item may move there.
 */
public interface OnItemTouchCallbackListener {
    boolean onMove(int fromPosition, int toPosition);

    void onSwiped(int adapterPosition);
}
