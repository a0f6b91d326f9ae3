/*
 * Binds ViewCardInfo modules into rows of a reorderable list, each showing the module name, a drag
 * handle and a remove button. A drag starts through OnChannelDragListener in one of two ways: a
 * long press on the handle, or a finger moving on it more than SPACE_TIME milliseconds after
 * touching down. The remove button passes the row's holder to OnRemoveItemListenter. Either
 * listener may be left unset.
 */
package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.view.MotionEvent;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.dy.vertiness.dianshigao.ui.billdetail.listener.OnChannelDragListener;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;

import java.util.List;

public class RearrangeAdapter extends BaseAdapter<ViewCardInfo> {
    /**
     * Milliseconds a touch on the handle must last before a move starts the drag.
     */
    private static final long SPACE_TIME = 100;
    private OnChannelDragListener onChannelDragListener;
    private OnRemoveItemListenter mOnRemoveItemListenter;
    /**
     * Touch-down time shared by all rows in the adapter; it is reset to 0 when the finger lifts.
     */
    private long startTime = 0;

    public void setOnRemoveItemListenter(OnRemoveItemListenter onRemoveItemListenter) {
        mOnRemoveItemListenter = onRemoveItemListenter;
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    public RearrangeAdapter(Context context,
                            List<ViewCardInfo> data) {
        super(context, data, R.layout.item_rearrange);
    }

    @Override
    public void convert(BaseViewHolder holder, ViewCardInfo viewCardInfo) {
        holder.setOnLongClickListener(R.id.paixu,
                        v -> {
                            if (onChannelDragListener != null) {
                                onChannelDragListener.onStarDrag(holder);
                            }
                            // Returning false leaves the long press unconsumed, so the view's
                            // other handling still runs.
                            return false;
                        })
                .setOnTouchListener(R.id.paixu, (v, event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            long currentTime = System.currentTimeMillis();
                            // Example: after a touch-down at 1000 ms, a move at 1050 ms gives 50
                            // and does nothing, while a move at 1150 ms gives 150 and starts the
                            // drag. Each later move past the threshold calls onStarDrag again.
                            if ((currentTime - startTime) > SPACE_TIME) {
                                if (onChannelDragListener != null) {
                                    onChannelDragListener.onStarDrag(holder);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            startTime = 0;
                            break;

                    }
                    // Returning false passes the event on to the view's own touch handling, which
                    // is what still detects the long press above.
                    return false;
                })
                .setOnClickListener(R.id.remove, v -> {
                    if (mOnRemoveItemListenter != null) {
                        mOnRemoveItemListenter.remove(holder);
                    }
                })
                .setText(R.id.name, viewCardInfo.getMoudleName());
    }

    public interface OnRemoveItemListenter {
        void remove(BaseViewHolder holder);

    }
}
