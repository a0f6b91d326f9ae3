package com.pelvovik.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pelvovik.R;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.CoverInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of pictures with titles, one of them checked. A click checks the item and reports its
 * position and picture.
 */
public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.Holder> {
    private final ArrayList<CoverInfo> mList = new ArrayList<>();
    private int mChecked = -1;
    private OnItemClickListener<String> mListener;
    /** Covers are drawable ids written as strings instead of addresses. */
    private boolean mLocal;
    private boolean mCircle;

    public void setOnItemClickListener(OnItemClickListener<String> listener) {
        mListener = listener;
    }

    public void setLocal(boolean local) {
        mLocal = local;
    }

    public void setCircle(boolean circle) {
        mCircle = circle;
    }

    public void addCoverData(List<CoverInfo> list, int checked) {
        mList.clear();
        mList.addAll(list);
        mChecked = checked;
        notifyDataSetChanged();
    }

    public void setChecked(int position) {
        mChecked = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_text, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CoverInfo info = mList.get(position);
        holder.mTvName.setText(info.getName());
        holder.itemView.setSelected(position == mChecked);
        RequestBuilder<?> request = mLocal
                ? Glide.with(holder.mIvCover.getContext()).load(Integer.parseInt(info.getCover()))
                : Glide.with(holder.mIvCover.getContext()).load(info.getCover());
        if (mCircle) {
            request = request.apply(RequestOptions.circleCropTransform());
        }
        request.into(holder.mIvCover);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p < 0) {
                return;
            }
            setChecked(p);
            if (mListener != null) {
                mListener.onItemClick(p, mList.get(p).getCover());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName;

        Holder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
