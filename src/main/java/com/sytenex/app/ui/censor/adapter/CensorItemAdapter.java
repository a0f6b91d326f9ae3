/*
 * Binds censor task entries to RecyclerView rows built from item_censor. Each row shows a
 * thumbnail, the programme name, the submitter, the column, the duration, a shortened submit date
 * and a coloured badge for the censor state. The thumbnail URL is mediaurl followed directly by
 * framefile, loaded through GlideUtils with a placeholder drawable. A row click is passed by
 * position to the optional listener from setItemClickListener. The list is held by reference, so
 * after changing it the caller has to call the RecyclerView notify methods.
 */
package com.sytenex.app.ui.censor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.newhotspot.utils.TimeUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.censor.model.CensorTaskListResp;
import com.sytenex.app.ui.censor.utils.CensorUtils;
import com.sytenex.app.utils.Glide.GlideUtils;

import java.util.List;

public class CensorItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Caller-owned and read live: getItemCount and onBindViewHolder both go to this list on every
     * call.
     */
    private List<CensorTaskListResp.DataBean.ListBean> list;

    /**
     * Optional. While it is null, row clicks do nothing.
     */
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    private LayoutInflater mInflater;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public CensorItemAdapter(Context context, List<CensorTaskListResp.DataBean.ListBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_censor, parent, false);
        return new CensorItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Tags the row with the position it is bound to, before the null check, so even a skipped
        // row carries its position.
        holder.itemView.setTag(Integer.valueOf(position));
        final CensorTaskListResp.DataBean.ListBean bean = list.get(position);
        // A null bean returns after tagging and leaves the holder's earlier content in place.
        if (bean == null)
            return;

        // The two parts are joined with no separator, so mediaurl must already end where framefile
        // begins.
        GlideUtils.setGlideRoundImage(mContext, bean.getMediaurl()+bean.getFramefile(), R.drawable.zhanweitu, 5, ((ViewHolder) holder).imageView);
        ((ViewHolder) holder).tv_title.setText(bean.getProgramname());
        ((ViewHolder) holder).tv_title.getPaint().setFakeBoldText(true);
        ((ViewHolder) holder).tv_user.setText(bean.getSubmitusername());
        ((ViewHolder) holder).tv_column.setText(bean.getColumnname());
        ((ViewHolder) holder).tv_alltime.setText(CensorUtils.getPlayTime(bean.getProgramduration()));
        // Dates in the current year are shown without the year
        ((ViewHolder) holder).tv_time.setText("");
        if(bean.getSubmitdate()!=null&&!bean.getSubmitdate().isEmpty()){
            // A date shorter than 10 chars leaves tv_time empty. Example: "YYYY-MM-DD..."
            // becomes "MM/DD" when the first four chars match those of TimeUtils.getEndTime(),
            // otherwise "YYYY/MM/DD".
            if(bean.getSubmitdate().length()>=10){
                // TimeUtils.getEndTime() must return at least four characters, or substring
                // throws. replace swaps every hyphen in the slice, not only the first.
                if(TimeUtils.getEndTime().substring(0,4).equals(bean.getSubmitdate().substring(0,4))){
                    ((ViewHolder) holder).tv_time.setText(bean.getSubmitdate().substring(5,10).replace("-","/"));
                }else{
                    ((ViewHolder) holder).tv_time.setText(bean.getSubmitdate().substring(0,10).replace("-","/"));
                }
            }
        }
        ((ViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    // The position is captured when the row is bound, so it stays the same until
                    // the row is bound again.
                    mItemClickListener.onItemClick(position);
                }
            }
        });

        // States without a case here, such as 4, clear tv_status's text and background.
        // Each background uses the text colour's RGB with alpha 0x10, a faint tint.
        switch (bean.getCensorstate()){
            case 0:
                ((ViewHolder) holder).tv_status.setText("待审核");
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#4091f6"));
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#104091f6"));
                break;
            case 1:
                ((ViewHolder) holder).tv_status.setText("已保存");
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#FF9B11"));
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
                break;
            // States 2 and 5 share the same green text and tint and differ only in their label.
            case 2:
                ((ViewHolder) holder).tv_status.setText("本级通过");
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#46C13A"));
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
                break;
            case 3:
                ((ViewHolder) holder).tv_status.setText("已打回");
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#FA6A68"));
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
                break;
            case 5:
                ((ViewHolder) holder).tv_status.setText("已通过");
                ((ViewHolder) holder).tv_status.setTextColor(Color.parseColor("#46C13A"));
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
                break;
            default:
                ((ViewHolder) holder).tv_status.setText("");
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list. A null list throws here.
        return list.size();
    }

    /**
     * Looks up the row's child views once per holder, so binding does no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView imageView;
        RelativeLayout rl;
        TextView tv_title, tv_user, tv_time, tv_alltime, tv_status, tv_column;
        View view_sep;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_user = (TextView) itemView.findViewById(R.id.tv_user);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_alltime = (TextView) itemView.findViewById(R.id.tv_alltime);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_column = (TextView) itemView.findViewById(R.id.tv_column);
        }
    }

    /**
     * Receives the position captured when the row was bound, not one looked up at click time.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }
}
