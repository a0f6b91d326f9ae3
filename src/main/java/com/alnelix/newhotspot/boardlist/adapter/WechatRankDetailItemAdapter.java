/*
 * Binds a list of WeChat account ranking entries to RecyclerView rows, one row per list element in
 * list order. Each bind shows a medal image for the first three positions and a numeric rank for
 * the rest. It then passes the logo to GlideUtils, fills the name, index and three count columns,
 * and attaches click and delete callbacks that report the row position. The isPublic flag is read
 * on every bind to decide whether the delete control is shown. A listener left null makes the
 * matching tap do nothing.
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
import com.alnelix.newhotspot.mediarank.model.GetWechatRankListResp;
import com.alnelix.newhotspot.widget.CircleImageView;

import java.util.List;

public class WechatRankDetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference exactly as passed to the constructor, and this adapter never changes it,
     * so a caller that edits it must notify the adapter itself.
     */
    private List<GetWechatRankListResp.ResultBean.ResourcesBean> list;
    private LayoutInflater mInflater;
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
     * The inflater is built once from the given context and reused for every row.
     */
    public WechatRankDetailItemAdapter(Context mContext, List<GetWechatRankListResp.ResultBean.ResourcesBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Defaults to false, so the delete control is visible until setPublic(true) is called.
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
        // Passing the parent with attachToRoot false gives the row its layout parameters without
        // adding it, since RecyclerView attaches rows itself.
        View view = mInflater.inflate(R.layout.item_wechat_rank_detail, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Stores the adapter position on the row's root view as a boxed Integer.
        viewHolder.itemView.setTag(i);
        // Both rank views get their visibility set in each branch because holders are recycled,
        // and a holder last used for a top-three row must show its text rank again. In the else
        // branch position 3 shows "4".
        if (i >= 0 && i < 3) {
            ((ViewHolder) viewHolder).iv_rank.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).tv_rank.setVisibility(View.INVISIBLE);
            // Positions 0, 1 and 2 map to ic_rank1, ic_rank2 and ic_rank3.
            if (i == 0) {
                ((ViewHolder) viewHolder).iv_rank.setImageResource(R.drawable.ic_rank1);
            } else if (i == 1) {
                ((ViewHolder) viewHolder).iv_rank.setImageResource(R.drawable.ic_rank2);
            }
            if (i == 2) {
                ((ViewHolder) viewHolder).iv_rank.setImageResource(R.drawable.ic_rank3);
            }
        } else {
            ((ViewHolder) viewHolder).iv_rank.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).tv_rank.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).tv_rank.setText(i + 1 + "");
        }
        // Counts are joined with "" so setText gets a CharSequence; an int would be taken as a
        // string resource id. The first column joins two counts, so urlTimes 5 and urlNum 12 show
        // as "5/12".
        GlideUtils.setGlideImage(mContext, list.get(i).getWxLogo(), R.drawable.zhanweitu, ((ViewHolder) viewHolder).iv_pic);
        ((ViewHolder) viewHolder).tv_name.setText(list.get(i).getWxNickname());
        ((ViewHolder) viewHolder).tv_hot_num.setText(list.get(i).getWci() + "");
        ((ViewHolder) viewHolder).tv_type1.setText("发布");
        ((ViewHolder) viewHolder).tv_type2.setText("总在看数");
        ((ViewHolder) viewHolder).tv_type3.setText("总阅读数");
        ((ViewHolder) viewHolder).tv_num1.setText(list.get(i).getUrlTimes() + "/" + list.get(i).getUrlNum());
        ((ViewHolder) viewHolder).tv_num2.setText(list.get(i).getLikenumAll() + "");
        ((ViewHolder) viewHolder).tv_num3.setText(list.get(i).getReadnumAll() + "");
        ((ViewHolder) viewHolder).rl.setOnClickListener(new View.OnClickListener() {
            // Each bind installs a new listener that replaces the old one and captures i, the
            // position as of this bind.
            @Override
            public void onClick(View v) {
                // Checked when the tap happens, so a listener set after binding still receives
                // clicks.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(i);
                }
            }
        });
        ((ViewHolder) viewHolder).tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the captured position; removing the entry and notifying the adapter are
                // left to the listener.
                if (mItemDeleteListener != null) {
                    mItemDeleteListener.onItemDelete(i);
                }
            }
        });
        // Rows already on screen keep their old delete visibility after setPublic until they are
        // bound again.
        if (isPublic()) {
            ((ViewHolder) viewHolder).tv_delete.setVisibility(View.GONE);
        } else {
            ((ViewHolder) viewHolder).tv_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null, because its size is read here.
        return list.size();
    }

    /**
     * Looks up every child view once, when the holder is created, so binds do no view lookups.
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
         * Shadows the itemView field of RecyclerView.ViewHolder; both hold the same root view.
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
     * The adapter does not change the list itself, so the implementation removes the entry at pos.
     */
    public interface OnItemDeleteListener {
        public void onItemDelete(int pos);
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }
}
