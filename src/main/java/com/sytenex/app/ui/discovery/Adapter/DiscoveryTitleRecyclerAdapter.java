/*
 * RecyclerView adapter that shows a list of channel names, styles each by its isClicked flag and
 * passes taps by position to an optional listener. Selection state lives in the NewsChannel items
 * rather than the adapter, so a caller changes isClicked and then notifies the adapter to repaint.
 */
package com.sytenex.app.ui.discovery.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Model.NewsChannel;

import java.util.ArrayList;

/**
 * 新闻频道RecyclerAdapter
 */

public class DiscoveryTitleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    /**
     * Shared with the caller, not copied; positions sent to the click listener index into this
     * same list.
     */
    private ArrayList<NewsChannel> list;
    private Context context;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * 构造方发按顺序添加，list应该与adapter传入相同
     *
     * @param context
     * @param list
     */
    public DiscoveryTitleRecyclerAdapter(Context context, ArrayList<NewsChannel> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.gridview_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * dp转化像素
     *
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        // Uses the system display density; adding 0.5 before truncating rounds to the nearest
        // pixel, e.g. 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.itemName.setText(list.get(position).getChannelName());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first item gets a 10dp left margin; the else branch clears it because a
        // recycled holder may have shown the first item before.
        if (position == 0) {
            params.setMargins(dp2px(10), 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        itemHolder.itemName.setLayoutParams(params);
        // Selected items get the filled background with light text, others the default background
        // with grey text; both branches set both, so recycled views keep no stale style.
        if (list.get(position).isClicked()) {
            itemHolder.itemName.setBackgroundResource(R.drawable.bg_newhot_grid_item);
            itemHolder.itemName.setTextColor(context.getResources().getColor(R.color.color_FFFEFE));
        } else {
            itemHolder.itemName.setBackgroundResource(R.drawable.bg_newhot_grid_item_default);
            itemHolder.itemName.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        // A new listener on each bind captures that bind's position, which stays correct while the
        // list is unchanged or rebound after each change.
        itemHolder.itemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView itemName;
        public RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            itemName = (TextView) itemView.findViewById(R.id.itemName);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
        }
    }

    /**
     * The position serves as the item id, which only matters when stable ids are turned on.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
