/*
 * Shows notice entries in a RecyclerView, one inflated row each. setList supplies the data and
 * setSelectedId marks one entry, and both rebind every row. onBindViewHolder fills a recycled
 * MViewHolder from the entry at its position, and a row tap reports that position to the listener
 * set through setOnItemClickListener.
 */
package com.alnelix.publicnotice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.model.PublicNotice;
import com.alnelix.publicnotice.utils.TimeDiffUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MViewHolder> {

    private Context mContext;
    private int layoutId;
    /**
     * Starts empty, so the count is 0 before setList is called; setList keeps the caller's list
     * itself, not a copy, and the list must be non-null because size() is read from it.
     */
    private List<PublicNotice.Notice> mList = new ArrayList<>();
    private OnItemClickListener mListener;

    /**
     * Empty by default, so no row shows the selection mark until setSelectedId gives an id equal
     * to some entry's getId().
     */
    private String selectedId = "";

    public NoticeAdapter(Context mContext, int layoutId) {
        this.mContext = mContext;
        this.layoutId = layoutId;
    }

    public void setList(List<PublicNotice.Notice> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, final int position) {
        // Each branch below sets both the shown and the hidden state because holders are reused
        // across positions; setting only one case would leave a recycled row showing the previous
        // entry's icons.
        final PublicNotice.Notice notice = mList.get(position);
        holder.tvTitle.setText(notice.getTitle());
        holder.tvName.setText(notice.getCreatorName());
        if (notice.getLevel() == 1) {
            holder.ivImportance.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // the level is 1.
            holder.ivImportance.setVisibility(View.INVISIBLE);
        }

        if (notice.isPublish()) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.tvDate.setText(TimeDiffUtils.getTime(notice.getPublishTime()));
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvDate.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // position is captured at bind time; it stays current because both setters
                    // call notifyDataSetChanged, which rebinds every row.
                    mListener.onClick(position);
                }
            }
        });
        holder.tvCategory.setText(notice.getTypeName());
        if (notice.getId().equals(selectedId)) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView ivImportance;
        private TextView tvName;
        private TextView tvDate;
        private TextView tvStatus;
        private TextView tvCategory;

        private final ImageView ivSelected;

        public MViewHolder(View itemView) {
            super(itemView);
            // Lookups run once per created holder, and the layout passed as layoutId must contain
            // all seven ids.
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivImportance = itemView.findViewById(R.id.iv_important);
            tvName = itemView.findViewById(R.id.name);
            tvDate = itemView.findViewById(R.id.date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvCategory = itemView.findViewById(R.id.tv_category);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
