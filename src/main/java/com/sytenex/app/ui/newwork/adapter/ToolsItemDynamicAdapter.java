package com.sytenex.app.ui.newwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.model.ToolsItem;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.utils.ImgSetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The workbench's own tools in the editor's drag grid. It keeps its own copy of the tools, in the
 * order shown; the grid reorders it while dragging. The "empty" placeholder is drawn blank.
 */
public class ToolsItemDynamicAdapter extends BaseAdapter {

    private Context context;
    private List<ToolsItem> items = new ArrayList<>();
    private int columnCount;
    private boolean isEdit;

    public interface OnItemDeleteClickListener {
        void onItemClick(int pos);

        void onItemClickNoEdit(int position);
    }

    private OnItemDeleteClickListener mItemDeleteClickListener;

    public ToolsItemDynamicAdapter(Context context, List<ToolsItem> items, int columnCount) {
        this.context = context;
        this.items.addAll(items);
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setItemDeleteClickListener(OnItemDeleteClickListener itemDeleteClickListener) {
        mItemDeleteClickListener = itemDeleteClickListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void add(ToolsItem item) {
        items.add(item);
    }

    public void remove(Object item) {
        items.remove(item);
    }

    public void clear() {
        items.clear();
    }

    public List<ToolsItem> getItems() {
        return items;
    }

    /**
     * Moves the tool at from to position to, shifting those between (used by the drag grid).
     */
    public void reorderItems(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ToolsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A cell asked for without a parent gets RelativeLayout params of its own, which the
            // editor resizes for the placeholder.
            ViewGroup root = parent != null ? parent : new RelativeLayout(context);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_tools_adapter, root, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ToolsItem item = items.get(position);
        boolean empty = "empty".equals(item.getId());
        holder.iv_add.setVisibility(View.GONE);
        if (empty) {
            holder.textView.setText("");
            holder.image.setImageDrawable(null);
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            holder.textView.setText(item.getName());
            ImgSetUtils.setSmallImg(item.getId(), holder.image);
            holder.iv_delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        }
        holder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemDeleteClickListener == null) {
                    return;
                }
                if (isEdit) {
                    mItemDeleteClickListener.onItemClick(position);
                } else {
                    mItemDeleteClickListener.onItemClickNoEdit(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rl1;
        TextView textView;
        ImageView image;
        ImageView iv_add, iv_delete;
    }
}
