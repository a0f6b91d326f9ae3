package com.alnelix.fast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;

import java.util.List;

/**
 * Search history: a tap chooses an entry, its cross deletes it, and a last row clears all.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryHolder> {
    private static final int ITEM = 0;
    private static final int CLEAR = 1;
    private final List<String> list;
    private final Context context;
    private DelListener delListener;
    private ClearListener clearListener;
    private ChooseListener chooseListener;

    public SearchHistoryAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setDelListener(DelListener delListener) {
        this.delListener = delListener;
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? CLEAR : ITEM;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ITEM ? R.layout.fast_item_search_history : R.layout.fast_item_text;
        return new HistoryHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final HistoryHolder holder, int position) {
        if (getItemViewType(position) == CLEAR) {
            holder.tv_text.setText("清除搜索记录");
            holder.tv_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clearListener != null) {
                        clearListener.clear();
                    }
                }
            });
            return;
        }
        holder.tv_text.setText(list.get(position));
        holder.tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    chooseListener.choose(holder.getAdapterPosition());
                }
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delListener != null) {
                    delListener.del(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() == 0 ? 0 : list.size() + 1;
    }

    public interface DelListener {
        void del(int pos);
    }

    public interface ClearListener {
        void clear();
    }

    public interface ChooseListener {
        void choose(int pos);
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView tv_text;
        ImageView iv_del;

        HistoryHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_del = itemView.findViewById(R.id.iv_del);
        }
    }
}
