/*
 * Binds event news entries to rows that show a trimmed title, a heat value, the media name and,
 * when there is one, a rounded first image. Each row stores its bound position as a view tag. The
 * click handler made in onCreateViewHolder reads that tag back and reports it to the
 * OnItemClickListener.
 */
package com.alnelix.newhotspot.hotissue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsResp;

import java.util.ArrayList;

public class EventNewsRelativeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Held by reference, so the count and the bound rows follow the caller's list as it stands. It
     * must not be null, because getItemCount calls size() on it.
     */
    ArrayList<GetEventNewsResp.ResultListBean> list;
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public EventNewsRelativeItemAdapter(Context context, ArrayList<GetEventNewsResp.ResultListBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_eventnews_relative, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come before setItemClickListener is called, or while the listener is
                // null, are ignored.
                if (null != mItemClickListener) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled view reports its new position, not the
        // one it had when it was created.
        holder.itemView.setTag(position);
        ((ViewHolder) holder).tv_title.setText(list.get(position).getNews_title().trim());
        ((ViewHolder) holder).tv_hot_num.setText("热度值 " + list.get(position).getNews_poi());
        ((ViewHolder) holder).tv_source.setText("来源：" + list.get(position).getMedia_name());
        // A null or empty image list hides the picture; otherwise only the first URL is loaded.
        // Setting GONE in the else branch matters because a recycled row may have been left
        // VISIBLE.
        if (list.get(position).getNews_img() != null && list.get(position).getNews_img().size() > 0) {
            ((ViewHolder) holder).iv_pic.setVisibility(View.VISIBLE);
            GlideUtils.setGlideRoundImage(mContext, list.get(position).getNews_img().get(0), R.drawable.zhanweitu, 2, ((ViewHolder) holder).iv_pic);
        } else {
            ((ViewHolder) holder).iv_pic.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_hot_num;
        TextView tv_source;
        ImageView iv_pic;
        View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_hot_num = (TextView) view.findViewById(R.id.tv_hot_num);
            tv_source = (TextView) view.findViewById(R.id.tv_source);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Receives the position taken from the clicked row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
