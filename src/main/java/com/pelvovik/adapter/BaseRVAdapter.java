package com.pelvovik.adapter;

import android.support.v7.widget.RecyclerView;

import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.listener.OnItemClickListener;

import java.util.List;

/**
 * A list with one checked row and an item click listener. A row whose view carries a
 * BaseItemClickListener as its tag gets the position it is bound to.
 */
public abstract class BaseRVAdapter<H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    protected OnItemClickListener mOnItemClickListener;
    protected int lastCheck = -1;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setChecked(int checked) {
        lastCheck = checked;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(H holder, int position, List<Object> payloads) {
        Object tag = holder.itemView.getTag();
        if (tag instanceof BaseItemClickListener) {
            ((BaseItemClickListener) tag).setPosition(position);
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
