package com.dy.vertiness.dianshigao.ui.billdetail.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets rundown rows be dragged up and down. The drag is started by the adapter (through
 * OnChannelDragListener.onStarDrag), not by a long press; every step of a move is reported to
 * the listener's onItemMove.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    private final OnChannelDragListener listener;

    public ItemDragHelperCallBack(OnChannelDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
