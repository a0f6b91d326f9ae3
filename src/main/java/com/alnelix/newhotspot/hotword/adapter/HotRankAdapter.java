/*
 * Shows a ranked list of hot words in a RecyclerView, with a tag-cloud header on top. Adapter
 * position 0 is always the header, built through HotRankHeaderAdapter from at most the first ten
 * words. Every later position p shows word p-1 from the shared list. Its rank is drawn as an image
 * for the first three rows and as the number p for the rest. Row taps go to an optional
 * OnItemClickListener set with setItemClickListener.
 */
package com.alnelix.newhotspot.hotword.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotword.model.GetHotwordResp;
import com.moxun.tagcloudlib.view.TagCloudView;

import java.util.ArrayList;

public class HotRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * View type for position 0, which holds the tag cloud; getItemViewType returns it only there.
     */
    private static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;   //说明是不带有header和footer的

    /**
     * Held by reference, so changes the caller makes appear after a notify call, and getItemCount
     * reads its size each time.
     */
    private ArrayList<GetHotwordResp.ResultBean.ListBean> list;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * May stay null; the row click handler checks for that before calling it.
     */
    private OnItemClickListener mItemClickListener;


    public HotRankAdapter(Context context, ArrayList<GetHotwordResp.ResultBean.ListBean> list) {
        mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Picks the layout by the type from getItemViewType, so a header holder is only made for
        // position 0 and the casts in onBindViewHolder match it.
        if (viewType == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.item_new_hotrank_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.item_new_hotrank, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        //这里加载数据的时候要注意，是从position-1开始，因为position==0已经被header占用了
        if (position == 0) {
            ArrayList<String> tagsList = new ArrayList<>();
            HotRankHeaderAdapter adapter;
            // Caps the cloud at ten words: a list of 25 gives items 0 to 9, and a list of 4 gives
            // all four. An empty list gives an empty cloud.
            if (list.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    tagsList.add(list.get(i).getName_zh());
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    tagsList.add(list.get(i).getName_zh());
                }
            }
            // A new tag adapter is built on every bind of the header, so the cloud shows the list
            // as it is at that moment.
            adapter = new HotRankHeaderAdapter(tagsList);

            ((HeaderViewHolder) holder).tag_cloud.setAdapter(adapter);
            ((HeaderViewHolder) holder).tag_cloud.setBackgroundResource(R.drawable.bg_tagcloud);

        } else {
            // Position equals the 1-based rank because the header takes slot 0, so positions 1 to
            // 3 get ic_rank1 to ic_rank3 and position 7 shows the text "7". Each branch sets both
            // views' visibility because a recycled holder may still carry the other state.
            if (position == 1) {
                ((ViewHolder) holder).iv_rank.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_rank.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).iv_rank.setImageResource(R.drawable.ic_rank1);
            } else if (position == 2) {
                ((ViewHolder) holder).iv_rank.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_rank.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).iv_rank.setImageResource(R.drawable.ic_rank2);
            } else if (position == 3) {
                ((ViewHolder) holder).iv_rank.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_rank.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).iv_rank.setImageResource(R.drawable.ic_rank3);
            } else {
                ((ViewHolder) holder).iv_rank.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).tv_rank.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_rank.setText(position + "");
            }
            ((ViewHolder) holder).tv_hot_num.setText(list.get(position - 1).getCount());
            ((ViewHolder) holder).tv_title.setText(list.get(position - 1).getName_zh());
            ((ViewHolder) holder).rl_main.setOnClickListener(new View.OnClickListener() {
                // The listener receives the adapter position, not the list index, so the tapped
                // word is list.get(position - 1). A new click handler is made on each bind and
                // captures that bind's position.
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // the header row plus one row per hot word
        return list.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }


    /**
     * One ranked row holds the title, the hot count, the rank as an image or as text, and rl_main
     * as the tap target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_title, tv_rank, tv_hot_num;
        ImageView iv_rank;
        RelativeLayout rl, rl_main;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_hot_num = itemView.findViewById(R.id.tv_hot_num);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            rl = itemView.findViewById(R.id.rl);
            rl_main = itemView.findViewById(R.id.rl_main);
        }

    }

    /**
     * Holds the header's TagCloudView, which is refilled each time position 0 is bound.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TagCloudView tag_cloud;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tag_cloud = itemView.findViewById(R.id.tag_cloud);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
