package com.dy.vertiness.dianshigao.ui.billdetail.listener;

import com.alnelix.bizbase.base.BaseViewHolder;

/**
 * Positions are plain ints with no range check here. Implementers must check them against their
 * own list.
 */
public interface OnChannelDragListener {

    /**
     * 拖拽item
     * @param holder
     */
    void onStarDrag(BaseViewHolder holder);

    /**
     * 修改上下顺序
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition);
}
