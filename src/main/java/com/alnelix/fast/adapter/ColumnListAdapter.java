package com.alnelix.fast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.linkman.ColumnInfo;

import java.util.List;

/**
 * The user's columns; a tap opens the column's members.
 */
public class ColumnListAdapter extends RecyclerView.Adapter<ColumnListAdapter.ColumnHolder> {
    private final Context context;
    private final List<ColumnInfo> list;
    private ItemOnClickListener clickListener;

    public ColumnListAdapter(Context context, List<ColumnInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setClickListener(ItemOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ColumnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColumnHolder(LayoutInflater.from(context).inflate(R.layout.fast_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ColumnHolder holder, int position) {
        final ColumnInfo info = list.get(position);
        holder.tv_text.setText(info.getName());
        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.itemClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface ItemOnClickListener {
        void itemClick(ColumnInfo info);
    }

    static class ColumnHolder extends RecyclerView.ViewHolder {
        TextView tv_text;

        ColumnHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }
}
