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

import java.util.List;

/**
 * One section of the tool editor. In edit mode each tool shows whether it is on the workbench
 * (myAppList, matched by id): a tap adds it (isCheck true) or takes it off (false). Outside edit
 * mode a tap opens it.
 */
public class ToolsEditorAdapter extends BaseAdapter {

    private Context context;
    private List<ToolsItem> myAppList;
    private List<ToolsItem> list;
    private boolean isEdit;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemDeleteClickListener {
        void onItemClick(boolean isCheck, int pos);
    }

    private OnItemClickListener mItemClickListener;
    private OnItemDeleteClickListener mItemDeleteClickListener;

    public ToolsEditorAdapter(Context context, List<ToolsItem> myAppList, List<ToolsItem> list) {
        this.context = context;
        this.myAppList = myAppList;
        this.list = list;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setItemDeleteClickListener(OnItemDeleteClickListener itemDeleteClickListener) {
        mItemDeleteClickListener = itemDeleteClickListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    private boolean isOnWorkbench(ToolsItem item) {
        for (ToolsItem mine : myAppList) {
            if (mine.getId() != null && mine.getId().equals(item.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_tools_adapter, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ToolsItem item = list.get(position);
        holder.textView.setText(item.getName());
        ImgSetUtils.setSmallImg(item.getId(), holder.image);
        final boolean selected = isOnWorkbench(item);
        holder.iv_add.setVisibility(isEdit && !selected ? View.VISIBLE : View.GONE);
        holder.iv_delete.setVisibility(isEdit && selected ? View.VISIBLE : View.GONE);
        holder.rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    if (mItemDeleteClickListener != null) {
                        mItemDeleteClickListener.onItemClick(!selected, position);
                    }
                } else if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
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
