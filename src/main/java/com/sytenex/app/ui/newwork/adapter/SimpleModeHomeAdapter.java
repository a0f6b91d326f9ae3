package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.model.ToolsItem;
import com.alnelix.newhotspot.drag.listener.OnChannelDragListener;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.utils.ImgSetUtils;
import com.sytenex.app.ui.newwork.utils.ToolsItemClickUtils;

import java.util.List;

/**
 * The tools of the simple-mode workbench as a list: a tap opens the tool, a long press starts
 * dragging it to a new place.
 */
public class SimpleModeHomeAdapter extends BaseAdapter<ToolsItem> {

    private OnChannelDragListener onChannelDragListener;

    public SimpleModeHomeAdapter(Context context, List<ToolsItem> data) {
        super(context, data, R.layout.item_simple_mode_tool);
    }

    public void setOnChannelDragListener(OnChannelDragListener onChannelDragListener) {
        this.onChannelDragListener = onChannelDragListener;
    }

    @Override
    public void convert(final BaseViewHolder holder, final ToolsItem item) {
        holder.setText(R.id.textView, item.getName());
        ImgSetUtils.setSmallImg(item.getId(), (ImageView) holder.getView(R.id.imageView));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsItemClickUtils.enter(mContext, item.getId());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onChannelDragListener != null) {
                    onChannelDragListener.onStarDrag(holder);
                }
                return true;
            }
        });
    }
}
