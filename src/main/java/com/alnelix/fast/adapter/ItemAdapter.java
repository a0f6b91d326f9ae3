package com.alnelix.fast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.dialog.ActionSheetDialog;

/**
 * Entries of the action sheet. The entry at position is marked; a tap hides the sheet and hands
 * the entry's text to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {
    private final Context context;
    private final String[] list;
    private final ActionSheetDialog.OnClickListener onClickListener;
    private final ActionSheetDialog dialog;
    private int position;

    public ItemAdapter(Context context, String[] list, ActionSheetDialog.OnClickListener onClickListener, ActionSheetDialog dialog, int position) {
        this.context = context;
        this.list = list;
        this.onClickListener = onClickListener;
        this.dialog = dialog;
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.fast_item_text, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int index) {
        holder.tv_text.setText(list[index]);
        holder.tv_text.setTextColor(index == position ? Color.parseColor("#2F80ED") : Color.parseColor("#333333"));
        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                if (onClickListener != null) {
                    onClickListener.onSelection(dialog, list[index]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tv_text;

        ItemHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }
}
