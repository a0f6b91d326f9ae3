/*
 * Binds a list of announcement records to RecyclerView rows, all built from one row layout.
 * onCreateViewHolder inflates a row and attaches a single click handler that reads the row's
 * position from the view tag. onBindViewHolder rewrites that tag on every bind. Binding fills the
 * title, the body with HTML stripped, the attachment count and a coloured status label. It shows a
 * day header only on the first row of each run of items whose creation times share the same first
 * ten characters.
 */
package com.dy.vertiness.xuanguan.annou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.utils.Html2TextUtil;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.xuanguan.xuanguanmanage.model.GetNewAnnouListResp;

import java.util.List;

public class AnnouListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    List<GetNewAnnouListResp.ListBean> list;

    /**
     * Created once from the constructor's context and reused for every row the adapter inflates.
     */
    private LayoutInflater mInflater;
    /**
     * May stay null, in which case row clicks are ignored.
     */
    private OnItemClickListener mItemClickListener;



    /**
     * Can be set or replaced at any time, because the click handler reads this field when a click
     * happens rather than when the row was created.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * The list is stored as passed, not copied, so later changes to it only show once RecyclerView
     * is notified and rebinds rows.
     */
    public AnnouListItemAdapter (Context context,List<GetNewAnnouListResp.ListBean> list){
        this.mContext=context;
        this.list=list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing attachToRoot as false lets RecyclerView add the row itself while the parent's
        // layout params still apply to it.
        View view = mInflater.inflate(R.layout.v_item_annoulist, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // One listener per row view, created once; since rows are recycled, the position comes
        // from the tag written at bind time instead of being captured here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The tag holds an Integer written by onBindViewHolder and the cast unboxes
                    // it, so a row must have been bound before a click on it can be handled.
                    mItemClickListener.onItemClick((int)v.getTag());
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rewritten on every bind so that a recycled row reports its current position to the click
        // handler.
        holder.itemView.setTag(position);
        ((ViewHolder) holder).tv_title.setText(list.get(position).getAnnouTitle().trim());

        // The first 10 characters of the time string act as the day key. Characters 11 to 15, used
        // below, are the hour and minute. Shorter strings get no header.
        if (list.get(position).getAnnouCreateTime()!=null&&list.get(position).getAnnouCreateTime().length()>=10){
            String bashtime=list.get(position).getAnnouCreateTime().substring(0,10);
            // The first row always starts a group, so its header is shown without any comparison;
            // every branch sets visibility explicitly because a recycled row may carry the other
            // state.
            if (position==0){
                ((ViewHolder) holder).tv_top_time.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_top_time.setText(TimeDiffUtils.getAnnouTime(list.get(position).getAnnouCreateTime()));
            }else {
                // Compared with the item directly above; a previous time that is null or shorter
                // than ten characters never matches, so the header is shown.
                String prevtime=list.get(position-1).getAnnouCreateTime();
                // For example, if items 3 and 4 have equal ten-character keys, item 4 hides its
                // header and reads as part of item 3's group, while item 5 with a different key
                // shows its own.
                if (prevtime!=null&&prevtime.length()>=10&&bashtime.equals(prevtime.substring(0,10))){
                    ((ViewHolder) holder).tv_top_time.setVisibility(View.GONE);

                }else {
                    ((ViewHolder) holder).tv_top_time.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).tv_top_time.setText(TimeDiffUtils.getAnnouTime(list.get(position).getAnnouCreateTime()));
                }
            }
        }else {
            ((ViewHolder) holder).tv_top_time.setVisibility(View.GONE);
        }
        // 只有时间串足够长时才截取时分
        if (list.get(position).getAnnouCreateTime()!=null&&list.get(position).getAnnouCreateTime().length()>=16){
            ((ViewHolder) holder).tv_time.setText(list.get(position).getAnnouCreateTime().substring(11,16)+"发布");
        }else {
            ((ViewHolder) holder).tv_time.setText("");
        }
        ((ViewHolder) holder).tv_content.setText(Html2TextUtil.StripHT(list.get(position).getAnnouContent()));

        ((ViewHolder) holder).tv_fujian.setText("附件："+list.get(position).getAnnouAttachNum()+"条");
        ((ViewHolder) holder).tv_status.setText("附件："+list.get(position).getAnnouAttachNum()+"条");
        // For a status other than 1, 2 or 3 the label keeps the attachment text set just above,
        // with the colours the recycled row last had. Color.parseColor reads eight hex digits as
        // alpha then RGB, so the leading 10 gives an alpha of 16 out of 255, a faint tint behind
        // the text.
        if (list.get(position).getAnnouStatus()==2) {
            ((ViewHolder) holder).tv_status.setText("已发");
            ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_46C13A));
            ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
        }else if (list.get(position).getAnnouStatus()==3){
            ((ViewHolder) holder).tv_status.setText("撤回");
            ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FA6A68));
            ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
        }else if (list.get(position).getAnnouStatus()==1){
            ((ViewHolder) holder).tv_status.setText("草稿");
            ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#10666666"));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list each time it is asked.
        return list.size()
                ;
    }

    /**
     * Looks up the row's text views once at creation so that binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_status;
        TextView tv_top_time;
        TextView tv_content;
        TextView tv_fujian;
        /**
         * Holds the same view as the inherited itemView.
         */
        View itemView;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_status= (TextView) itemView.findViewById(R.id.tv_status);
            tv_top_time= (TextView) itemView.findViewById(R.id.tv_top_time);
            tv_content= (TextView) itemView.findViewById(R.id.tv_content);
            tv_fujian= (TextView) itemView.findViewById(R.id.tv_fujian);
        }
    }
    /**
     * Receives the position that was stored in the clicked row's tag.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position);

    }
}
