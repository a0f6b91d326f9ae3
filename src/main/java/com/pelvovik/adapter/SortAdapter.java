package com.pelvovik.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of category titles, one of them checked. A click checks it and reports its position
 * and the category's id. With {@link #setNone(boolean)} the first entry is the "none" icon, shown
 * checked while {@link #setSelectNone(boolean)} is on.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {
    private final ArrayList<ISortApi> mList = new ArrayList<>();
    private int mChecked = 0;
    private OnItemClickListener<String> mListener;
    private boolean mPoint;
    private boolean mNone;
    private boolean mSelectNone;
    private boolean mIdZero;

    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        mListener = listener;
    }

    public void addAll(List<ISortApi> list, int checked) {
        mList.clear();
        mList.addAll(list);
        mChecked = checked;
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        mChecked = position;
        notifyDataSetChanged();
    }

    /** Position of the checked category; -1 when none is. */
    public int getChecked() {
        return mChecked;
    }

    /** On: an empty id given to setCurrent stands for the category with the id "0". */
    public void setIdZero(boolean idZero) {
        mIdZero = idZero;
    }

    /** Checks the category with the id; -1 (nothing checked) when it is not listed. */
    public void setCurrent(String id) {
        if (mIdZero && TextUtils.isEmpty(id)) {
            id = "0";
        }
        int checked = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).getId(), id)) {
                checked = i;
                break;
            }
        }
        setChecked(checked);
    }

    /** Id of the checked category; null when none is. */
    public String getCurrent() {
        return mChecked >= 0 && mChecked < mList.size() ? mList.get(mChecked).getId() : null;
    }

    public void setLastCheck(int position) {
        setChecked(position);
    }

    /** The checked title is marked (shown bold). */
    public void setPoint() {
        mPoint = true;
        notifyDataSetChanged();
    }

    public void setNone(boolean none) {
        mNone = none;
        notifyDataSetChanged();
    }

    public void setSelectNone(boolean select) {
        mSelectNone = select;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ve_item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ISortApi sort = mList.get(position);
        if (mNone && position == 0) {
            holder.mTvName.setText("");
            holder.mTvName.setCompoundDrawablesWithIntrinsicBounds(0,
                    Integer.parseInt(mSelectNone ? sort.getName() : sort.getIconN()), 0, 0);
            holder.mTvName.setSelected(mSelectNone);
        } else {
            holder.mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mTvName.setText(sort.getName());
            holder.mTvName.setSelected(position == mChecked);
        }
        holder.mTvName.setTypeface(null, mPoint && position == mChecked ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p < 0) {
                return;
            }
            setChecked(p);
            if (mListener != null) {
                mListener.onItemClick(p, mList.get(p).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView mTvName;

        Holder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
