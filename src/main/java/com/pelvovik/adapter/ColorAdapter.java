package com.pelvovik.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;

/**
 * A row of colour swatches, one of them checked; the first (white) is checked at the start.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, 0xFF00BCD4, Color.BLUE, 0xFF9C27B0, Color.GRAY};

    private int mChecked = 0;
    private OnItemClickListener<Integer> mListener;

    public void setOnItemClickListener(OnItemClickListener<Integer> listener) {
        mListener = listener;
    }

    public int getChecked() {
        return mChecked;
    }

    public int getItem(int position) {
        return COLORS[position];
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.mColor.setBackgroundColor(COLORS[position]);
        holder.itemView.setSelected(position == mChecked);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p < 0) {
                return;
            }
            mChecked = p;
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onItemClick(p, COLORS[p]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View mColor;

        Holder(View itemView) {
            super(itemView);
            mColor = itemView.findViewById(R.id.v_color);
        }
    }
}
