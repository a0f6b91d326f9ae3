/*
 * Feeds a RecyclerView with ranked entries from a caller-supplied list, using the shared
 * item_wechat_rank row layout and a ViewHolder that finds its child views once. Positions 0 to 2
 * get a medal image, and later positions show the 1-based rank as text. Each bind loads the
 * entry's logo through GlideUtils and writes the name, the score and three captioned counts. The
 * first count is a pair, such as 120/45 from getStatusesCount and getOriginStatusesCount. Clicks
 * on the rl container are forwarded to an optional OnItemClickListener installed with
 * setItemClickListener.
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

import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.mediarank.model.GetWeiboRankListResp;
import com.alnelix.newhotspot.widget.CircleImageView;

import java.util.List;

public class WeiboRankItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied; a null list makes getItemCount throw.
     */
    private List<GetWeiboRankListResp.ResultBean.ResourcesBean> list;
    private Context mContext;
    /**
     * Stays null until setItemClickListener is called, and row clicks are ignored until then.
     */
    private OnItemClickListener mItemClickListener;
    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.mItemClickListener=itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

    public WeiboRankItemAdapter(Context c, List<GetWeiboRankListResp.ResultBean.ResourcesBean> list){
        this.mContext=c;
        this.list=list;
        this.mInflater=LayoutInflater.from(c);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view=mInflater.inflate(R.layout.item_wechat_rank,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Rows are recycled, so the tag is overwritten with the current position on every bind.
        viewHolder.itemView.setTag(i);
        // Each branch sets both rank views because a recycled row may hold the opposite state; for
        // example, i = 0 shows ic_rank1, and i = 7 hides the medal and shows the text 8.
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
        // Runs on every bind and passes the entry's logo value, R.drawable.zhanweitu and the
        // avatar view to GlideUtils, so a reused row shows the current entry's image.
        GlideUtils.setGlideImage(mContext,list.get(i).getWeiboLogo(),R.drawable.zhanweitu,((ViewHolder)viewHolder).iv_pic);
        ((ViewHolder)viewHolder).tv_name.setText(list.get(i).getNickName());
        ((ViewHolder)viewHolder).tv_hot_num.setText(list.get(i).getBci()+"");
        ((ViewHolder)viewHolder).tv_type1.setText("发博/原创");
        ((ViewHolder)viewHolder).tv_type2.setText("转发");
        ((ViewHolder)viewHolder).tv_type3.setText("评论");
        ((ViewHolder)viewHolder).tv_num1.setText(list.get(i).getStatusesCount()+"/"+list.get(i).getOriginStatusesCount());
        ((ViewHolder)viewHolder).tv_num2.setText(list.get(i).getRepostsCount()+"");
        ((ViewHolder)viewHolder).tv_num3.setText(list.get(i).getCommentsCount()+"");

        ((ViewHolder)viewHolder).rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding is still used.
                if(mItemClickListener!=null){
                    // The clicked view's tag is unboxed to int and passed on as the position.
                    mItemClickListener.onItemClick((int)v.getTag());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size, so every bound position is a valid list index.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Hides the itemView field of RecyclerView.ViewHolder; both hold the same row view after
         * construction.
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
