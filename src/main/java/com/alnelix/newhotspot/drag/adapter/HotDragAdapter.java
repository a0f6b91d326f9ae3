/*
 * Binds each channel's name into the `tv` view of `hot_item_drag` and asks the listener to start a
 * drag in two ways. One is a long press. The other is a move that comes more than `SPACE_TIME`
 * milliseconds after the finger went down. Every row writes and reads the one `startTime` field.
 */
package com.alnelix.newhotspot.drag.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.drag.listener.OnChannelDragListener;
import com.alnelix.newhotspot.main.model.HotspotChannel;

import java.util.List;

public class HotDragAdapter extends BaseAdapter<HotspotChannel> {

    private OnChannelDragListener onChannelDragListener;

    /**
     * Time of the last `ACTION_DOWN` on any row. It is reset to 0 on up or cancel.
     */
    private long startTime;

    private static final long SPACE_TIME = 100;

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    public HotDragAdapter(Context context, List<HotspotChannel> datas) {
        super(context, datas, R.layout.hot_item_drag);
    }

    @Override
    public void convert(final BaseViewHolder holder, HotspotChannel t) {

        holder.setText(R.id.tv, t.getName()).setOnLongClickListener(R.id.tv, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onChannelDragListener != null) {
                    onChannelDragListener.onStarDrag(holder);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }

        }).setOnTouchListener(R.id.tv, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();
                        break;
                    // Cancel falls through to the up case, so both clear `startTime`.
                    case MotionEvent.ACTION_CANCEL:

                    case MotionEvent.ACTION_UP:
                        startTime = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, with a down at 1000 ms, a move at 1050 ms (50 ms) does
                        // nothing, and a move at 1150 ms (150 ms) starts a drag. Every later move
                        // also calls `onStarDrag` again.
                        if (System.currentTimeMillis() - startTime > SPACE_TIME) {
                            if (onChannelDragListener != null) {
                                onChannelDragListener.onStarDrag(holder);
                            }
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the view can still detect the
                // long press.
                return false;
            }
        });
    }

}
