/*
 * Binds a list of Weibo account ranking entries to RecyclerView rows, reusing the same row layout
 * as the WeChat ranking adapter. On each bind the first three positions show a medal image, while
 * the others show their 1-based rank as text. Each row gets its logo through GlideUtils, the
 * account name, an index value and three count columns with fixed captions. A tap on the row body
 * and a tap on the delete control are passed to optional listeners. The isPublic flag, read on
 * every bind, hides or shows the delete control.
 */
package com.alnelix.newhotspot.boardlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;
import com.alnelix.newhotspot.widget.CircleImageView;

import java.util.List;

public class WeiboRankDetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the very list given to the constructor; the adapter only reads it, so row count and
     * contents follow whatever the caller puts in it.
     */
    private List<GetWeiboRankListResp.ResultBean.ResourcesBean> list;
    private android.view.LayoutInflater mInflater;
    private Context mContext;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemDeleteListener(OnItemDeleteListener mItemDeleteListener) {
        this.mItemDeleteListener = mItemDeleteListener;
    }

    private OnItemClickListener mItemClickListener;
    private OnItemDeleteListener mItemDeleteListener;

    /**
     * Creates the inflater once from the context; that context is also what GlideUtils receives
     * for each logo load.
     */
    public WeiboRankDetailItemAdapter(Context mContext, List<GetWeiboRankListResp.ResultBean.ResourcesBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = android.view.LayoutInflater.from(mContext);
    }

    /**
     * False by default, which leaves the delete control visible until setPublic(true) is called.
     */
    private boolean isPublic;

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates item_wechat_rank_detail, so both adapters expect the same child view ids.
        View view = mInflater.inflate(R.layout.item_wechat_rank_detail, viewGroup, false);

        return new WeiboRankDetailItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Stores the position as an Integer tag on the row root, itemView.
        viewHolder.itemView.setTag(i);
        // Visibility of both rank views is reset in both branches because a recycled holder may
        // come from the other kind of row. INVISIBLE keeps tv_rank's space in the layout, while
        // GONE removes iv_rank; position 7, for example, shows "8".
        if (i >= 0 && i < 3) {
            ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).iv_rank.setVisibility(android.view.View.VISIBLE);
            ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_rank.setVisibility(android.view.View.INVISIBLE);
            if (i == 0) {
                ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).iv_rank.setImageResource(R.drawable.ic_rank1);
            } else if (i == 1) {
                ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).iv_rank.setImageResource(R.drawable.ic_rank2);
            }
            // Together with the checks above, this picks ic_rank1, ic_rank2 or ic_rank3 for
            // positions 0, 1 and 2.
            if (i == 2) {
                ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).iv_rank.setImageResource(R.drawable.ic_rank3);
            }
        } else {
            ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).iv_rank.setVisibility(android.view.View.GONE);
            ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_rank.setVisibility(android.view.View.VISIBLE);
            ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_rank.setText(i + 1 + "");
        }
        // Numbers are concatenated with "" so TextView gets text rather than an int resource id.
        // The first column shows statuses and original statuses together, so 40 and 15 appear as
        // "40/15".
        GlideUtils.setGlideImage(mContext, list.get(i).getWeiboLogo(), R.drawable.zhanweitu, ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).iv_pic);
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_name.setText(list.get(i).getNickName());
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_hot_num.setText(list.get(i).getBci() + "");
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_type1.setText("发博/原创");
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_type2.setText("转发");
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_type3.setText("评论");
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_num1.setText(list.get(i).getStatusesCount() + "/" + list.get(i).getOriginStatusesCount());
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_num2.setText(list.get(i).getRepostsCount() + "");
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_num3.setText(list.get(i).getCommentsCount() + "");
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Passes the tag of the clicked view rl, cast to Integer, rather than the
                    // captured i; the position tag set at the top of this method is stored on
                    // itemView.
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemDeleteListener != null) {
                    // Uses i as captured at this bind; the listener, not the adapter, must remove
                    // the entry and notify.
                    mItemDeleteListener.onItemDelete(i);
                }
            }
        });
        // Takes effect only for rows bound after setPublic, so rows already shown keep their old
        // state until rebound.
        if (isPublic()) {
            ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_delete.setVisibility(android.view.View.GONE);
        } else {
            ((WeiboRankDetailItemAdapter.ViewHolder) viewHolder).tv_delete.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list directly, so that list must be non-null.
        return list.size();
    }

    /**
     * Caches all child views once per holder so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_pic;
        TextView tv_rank;
        TextView tv_hot_num;
        TextView tv_type1;
        TextView tv_type2;
        TextView tv_type3;
        TextView tv_num1;
        TextView tv_num2;
        TextView tv_num3;
        ImageView iv_rank;
        TextView tv_name;
        RelativeLayout rl;
        TextView tv_delete;

        /**
         * Hides the inherited itemView field of RecyclerView.ViewHolder; both point to the same
         * view.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_hot_num = itemView.findViewById(R.id.tv_hot_num);
            tv_num1 = itemView.findViewById(R.id.tv_num1);
            tv_num2 = itemView.findViewById(R.id.tv_num2);
            tv_num3 = itemView.findViewById(R.id.tv_num3);
            tv_type1 = itemView.findViewById(R.id.tv_type1);
            tv_type2 = itemView.findViewById(R.id.tv_type2);
            tv_type3 = itemView.findViewById(R.id.tv_type3);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            rl = itemView.findViewById(R.id.rl);
            tv_delete = itemView.findViewById(R.id.tv_delete);

        }
    }

    /**
     * Called with the row's position when its delete control is tapped.
     */
    public interface OnItemDeleteListener {
        public void onItemDelete(int pos);
    }

    /**
     * Called with the value described at the click handler above when the row body is tapped.
     */
    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }
}
