/*
 * Shows voice segments from GetVoiceInfoResp.VoiceInfoBean entries as RecyclerView rows. Each row
 * has the segment's in and out points, formatted by TimeUtils.getPlayTime and joined with "-",
 * plus its content text. Rows alternate background colors. A tap on a row's info area is forwarded
 * with the row's position to an optional OnItemClickListener, and the tap is ignored when none is
 * set.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.model.GetVoiceInfoResp;
import com.alnelix.dysourcedata.utils.TimeUtils;

import java.util.List;

public class VoiceInfoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from the constructor; the caller owns changes to it and must notify the
     * adapter afterwards.
     */
    private List<GetVoiceInfoResp.VoiceInfoBean> list;

    private Context mContext;
    private LayoutInflater mInflater;

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public VoiceInfoItemAdapter(Context mContext, List<GetVoiceInfoResp.VoiceInfoBean> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_voice_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag is written on each bind, but the click listener below uses the captured position
        // instead.
        holder.itemView.setTag(position);

        ((ViewHolder) holder).tv_time.setText(TimeUtils.getPlayTime(list.get(position).getInPoint()) + "-" + TimeUtils.getPlayTime(list.get(position).getOutPoint()));
        ((ViewHolder) holder).tv_name.setText(list.get(position).getContent());

        // Even positions, starting at 0, get color_FAFAFA and odd ones get white, so rows 0, 1 and
        // 2 come out color_FAFAFA, white, color_FAFAFA; both branches set a color so that recycled
        // rows never keep a stale one.
        if (position % 2 == 1) {
            ((ViewHolder) holder).rl_info.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            ((ViewHolder) holder).rl_info.setBackgroundColor(mContext.getResources().getColor(R.color.color_FAFAFA));
        }

        ((ViewHolder) holder).rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // The listener is replaced on every bind, so position is the one this row was
                    // last bound to.
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_time;
        TextView tv_name;
        ImageView iv_play;
        RelativeLayout rl_info;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_time = itemView.findViewById(R.id.tv_time);//时间
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_play = itemView.findViewById(R.id.iv_play);
            rl_info = itemView.findViewById(R.id.rl_info);
        }
    }
}
