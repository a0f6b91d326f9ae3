/*
 * Lists a mission's attached resources in a RecyclerView, one item_mission_fujian row per
 * MissionResourceResp.ResourceListBean. Each bind writes the resource name, creation time and user
 * name, picks the icon from the resource type, and shows the delete area. Taps on the delete area
 * and on the row body go to the host's listeners with the position captured at bind time. Both
 * listeners are optional; while one is null its tap does nothing.
 */
package com.sytenex.app.ui.mission3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.GlideUtils;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionResourceResp;
import com.sytenex.app.R;

import java.util.ArrayList;

public class MissionFujianAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * Held by reference; getItemCount reads its size, so the host changes this list and then
     * notifies the adapter.
     */
    private ArrayList<MissionResourceResp.ResourceListBean> list;
    private LayoutInflater mInflater;

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


    private OnItemDeleteClickListener mItemDeleteClickListener;

    public void setItemDeleteClickListener(OnItemDeleteClickListener onItemClickListener) {
        this.mItemDeleteClickListener = onItemClickListener;
    }

    public interface OnItemDeleteClickListener {
        public void onItemDeleteClick(int position);
    }


    public MissionFujianAdapter(Context context, ArrayList<MissionResourceResp.ResourceListBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_mission_fujian, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // A null entry is left unbound, so the recycled holder keeps what it last showed.
        MissionResourceResp.ResourceListBean fujian = list.get(position);
        if (fujian != null) {
            int type = fujian.getResourceType();
            ((ViewHolder) holder).tv_title.setText(fujian.getResourceName());
            ((ViewHolder) holder).tv_time.setText(fujian.getCreateTime());
            ((ViewHolder) holder).tv_name.setText(fujian.getUserName());

            // Type 0 loads getResourceUrl through GlideUtils with zhanweitu as the placeholder and
            // crops to fill. Types 1, 2 and 3 set the ic_mission_video, ic_mission_audio and
            // doc_icon drawables, centred inside. Any other type sets no image or scale type, so
            // the icon keeps what the holder showed before.
            if(type == 0){
                GlideUtils.setGlideImage(mContext,fujian.getResourceUrl(),R.drawable.zhanweitu,
                        ((ViewHolder) holder).iv_icon);
                ((ViewHolder) holder).iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else if(type == 1){
                ((ViewHolder) holder).iv_icon.setImageResource(R.drawable.ic_mission_video);
                ((ViewHolder) holder).iv_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }else if(type == 2){
                ((ViewHolder) holder).iv_icon.setImageResource(R.drawable.ic_mission_audio);
                ((ViewHolder) holder).iv_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }else if(type == 3){
                ((ViewHolder) holder).iv_icon.setImageResource(R.drawable.doc_icon);
                ((ViewHolder) holder).iv_icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            ((ViewHolder) holder).ll_delete.setVisibility(View.VISIBLE);


            ((ViewHolder) holder).ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete area is made visible on every bind, so every row offers it, and a
                    // null delete listener turns the tap into a no-op.
                    if (mItemDeleteClickListener != null) {
                        mItemDeleteClickListener.onItemDeleteClick(position);
                    }
                }
            });

            ((ViewHolder) holder).rl_mission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });

        }
    }

    /**
     * Child views are looked up once per inflated row; itemView shadows the inherited field and
     * holds the same view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_name;
        TextView tv_time;
        LinearLayout ll_delete;
        ImageView iv_icon;
        RelativeLayout rl_mission;
        View itemView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            ll_delete = (LinearLayout) view.findViewById(R.id.ll_delete);
            rl_mission = (RelativeLayout) view.findViewById(R.id.rl_mission);

        }

    }

    @Override
    public int getItemCount() {
        // Counts null entries too; those rows skip binding and keep their earlier content.
        return list.size();
    }

}
