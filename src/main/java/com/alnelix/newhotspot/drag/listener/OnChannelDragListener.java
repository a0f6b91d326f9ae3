package com.alnelix.newhotspot.drag.listener;

import com.alnelix.bizbase.base.BaseViewHolder;

/**
 * Callbacks from the drag adapter to the host that owns the list and the ItemTouchHelper.
 */
public interface OnChannelDragListener {


    /**
     * 开始拖动
     */
    void onStarDrag(BaseViewHolder baseViewHolder);


    /**
     * 切换item 的方法
     *
     * @param starPos
     * @param endPos
     */
    void onItemMove(int starPos, int endPos);

}
