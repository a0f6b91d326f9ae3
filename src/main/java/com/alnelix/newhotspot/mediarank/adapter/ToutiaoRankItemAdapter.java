/*
 * Feeds a RecyclerView with ranked entries from a caller-supplied list, drawing each one in the
 * item_wechat_rank row layout. onCreateViewHolder inflates a row, and ViewHolder looks up its
 * child views once, so onBindViewHolder only writes text, images and visibility for the entry at
 * the bound position. The first three positions show a medal image in place of a number, and later
 * ones show the 1-based rank as text. Here the avatar view is hidden and the three stat captions
 * are fixed strings, with only the counts taken from the entry.
 */
package com.alnelix.newhotspot.mediarank.adapter;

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

public class ToutiaoRankItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied; a null list makes getItemCount throw, and changes the caller
     * makes show up only after the adapter is notified.
     */
    private List<GetToutiaoRankListResp.ResultBean.ResourcesBean> list;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener=itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

    public ToutiaoRankItemAdapter(Context c, List<GetToutiaoRankListResp.ResultBean.ResourcesBean> list){
        this.mContext=c;
        this.list=list;
        // The inflater is built once from the constructor's context and reused for every row.
        this.mInflater=LayoutInflater.from(c);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view= mInflater.inflate(R.layout.item_wechat_rank,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Rows are recycled, so the tag is reset to the current position on every bind.
        viewHolder.itemView.setTag(i);
        // Each branch sets both rank views because a recycled row may still carry the other state.
        // INVISIBLE keeps the number's layout space under a medal, while GONE removes the medal
        // for lower ranks; for example, i = 4 shows the text 5.
        if(i>=0&&i<3){
            ((ViewHolder)viewHolder).iv_rank.setVisibility(View.VISIBLE);
            ((ViewHolder)viewHolder).tv_rank.setVisibility(View.INVISIBLE);
            if(i==0){
                ((ViewHolder)viewHolder).iv_rank.setImageResource(R.drawable.ic_rank1);
            }else if(i==1){
                ((ViewHolder)viewHolder).iv_rank.setImageResource(R.drawable.ic_rank2);
            }
            if(i==2){
                ((ViewHolder)viewHolder).iv_rank.setImageResource(R.drawable.ic_rank3);
            }
        }else{
            ((ViewHolder)viewHolder).iv_rank.setVisibility(View.GONE);
            ((ViewHolder)viewHolder).tv_rank.setVisibility(View.VISIBLE);
            ((ViewHolder)viewHolder).tv_rank.setText((i+1)+"");
        }
        ((ViewHolder)viewHolder).iv_pic.setVisibility(View.GONE);
        ((ViewHolder)viewHolder).tv_name.setText(list.get(i).getNickName());
        ((ViewHolder)viewHolder).tv_hot_num.setText(list.get(i).getSdi()+"");
        ((ViewHolder)viewHolder).tv_type1.setText("发文量");
        ((ViewHolder)viewHolder).tv_type2.setText("总阅读数");
        ((ViewHolder)viewHolder).tv_type3.setText("总评论量");
        ((ViewHolder)viewHolder).tv_num1.setText(list.get(i).getNewsCount()+"");
        ((ViewHolder)viewHolder).tv_num2.setText(list.get(i).getReadCount()+"");
        ((ViewHolder)viewHolder).tv_num3.setText(list.get(i).getCommentCount()+"");
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so every position passed to onBindViewHolder indexes
        // into the list.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Hides the itemView field of RecyclerView.ViewHolder; after the constructor runs, both
         * refer to the same row view.
         */
        View itemView;
        TextView tv_rank,tv_name,tv_hot_num,tv_num1,tv_num2,tv_num3,tv_type1,tv_type2,tv_type3;
        ImageView iv_rank;
        CircleImageView iv_pic;
        RelativeLayout rl;
        public ViewHolder(View v) {
            super(v);
            this.itemView=v;
            tv_rank=(TextView)v.findViewById(R.id.tv_rank);
            tv_name=(TextView)v.findViewById(R.id.tv_name);
            tv_hot_num=(TextView)v.findViewById(R.id.tv_hot_num);
            tv_num1=(TextView)v.findViewById(R.id.tv_num1);
            tv_num2=(TextView)v.findViewById(R.id.tv_num2);
            tv_num3=(TextView)v.findViewById(R.id.tv_num3);
            tv_type1=(TextView)v.findViewById(R.id.tv_type1);
            tv_type2=(TextView)v.findViewById(R.id.tv_type2);
            tv_type3=(TextView)v.findViewById(R.id.tv_type3);
            iv_rank=(ImageView)v.findViewById(R.id.iv_rank);
            iv_pic=(CircleImageView)v.findViewById(R.id.iv_pic);
            rl=(RelativeLayout)v.findViewById(R.id.rl);
        }
    }
}
