/*
 * Adapter for Toutiao rank rows, reusing the wechat rank detail row layout. The first three
 * positions show the ic_rank1, ic_rank2 and ic_rank3 images in place of a number; later rows show
 * position+1 as text. Each row shows the nick name, the sdi value and three fixed-labelled metrics
 * (news, read and comment counts), with the avatar always hidden. The delete button is shown
 * unless isPublic is set, and row and delete clicks are passed by position to optional listeners.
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

import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.mediarank.model.GetToutiaoRankListResp;
import com.alnelix.newhotspot.widget.CircleImageView;

import java.util.List;

public class ToutiaoRankDetailItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<GetToutiaoRankListResp.ResultBean.ResourcesBean> list;
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private OnItemDeleteListener mItemDeleteListener;
    /**
     * Read on every bind to hide the delete button. Changing it affects only rows bound after the
     * change.
     */
    private boolean isPublic;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public ToutiaoRankDetailItemAdapter(Context context, List<GetToutiaoRankListResp.ResultBean.ResourcesBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setItemDeleteListener(OnItemDeleteListener mItemDeleteListener) {
        this.mItemDeleteListener = mItemDeleteListener;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_wechat_rank_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // Positions 0 to 2 get an image rank. The number text is made INVISIBLE, so it still takes
        // up its layout space.
        if(position>=0&&position<3){
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.iv_rank.setVisibility(View.VISIBLE);
            viewHolder.tv_rank.setVisibility(View.INVISIBLE);
            if(position==0){
                viewHolder.iv_rank.setImageResource(R.drawable.ic_rank1);
            }else if(position==1){
                viewHolder.iv_rank.setImageResource(R.drawable.ic_rank2);
            }if(position==2){
                viewHolder.iv_rank.setImageResource(R.drawable.ic_rank3);
            }
        }else{
            // From the fourth row on, the image is GONE and the number is 1-based: position 3
            // shows "4".
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.iv_rank.setVisibility(View.GONE);
            viewHolder.tv_rank.setVisibility(View.VISIBLE);
            viewHolder.tv_rank.setText(""+(position+1));
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // The avatar is hidden on every row, so no image is ever loaded into it.
        viewHolder.iv_pic.setVisibility(View.GONE);
        viewHolder.tv_name.setText(list.get(position).getNickName());
        viewHolder.tv_hot_num.setText(""+list.get(position).getSdi());
        // The labels are fixed text; only the three numbers come from the item.
        viewHolder.tv_type1.setText("发文量");
        viewHolder.tv_type2.setText("总阅读数");
        viewHolder.tv_type3.setText("总评论量");
        viewHolder.tv_num1.setText(""+list.get(position).getNewsCount());
        viewHolder.tv_num2.setText(""+list.get(position).getReadCount());
        viewHolder.tv_num3.setText(""+list.get(position).getCommentCount());
        // A fresh listener is attached on each bind with that bind's position, so recycled rows
        // report the row they show now.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemDeleteListener != null) {
                    mItemDeleteListener.onItemDelete(position);
                }
            }
        });
        // Only the button's visibility changes here. Its listener stays attached in public mode
        // but cannot be tapped while the button is gone.
        if(isPublic){
            viewHolder.tv_delete.setVisibility(View.GONE);
        }else{
            viewHolder.tv_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up each child view once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tv_rank, tv_name, tv_hot_num,tv_type1,tv_num1,tv_type2,tv_num2,tv_type3,tv_num3;
        CircleImageView iv_pic;
        ImageView iv_rank;
        RelativeLayout rl;
        TextView tv_delete;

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
     * Each callback receives the adapter position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
