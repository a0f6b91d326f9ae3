/*
 * RecyclerView adapter for the mission rows on the map screen. Each row shows the name, the
 * executor, a shortened time, a coloured status badge, and a marker for mission type 1. Taps on a
 * row's mission area are passed to the listener as the bound position.
 */
package com.sytenex.app.ui.resourcemap.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.utils.TimeUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.model.GetRangeMissionResp;

import java.util.List;

/**
 * 地图界面下任务列表项
 */
public class MapMissionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference from the caller. getItemCount reads its size directly.
     */
    private List<GetRangeMissionResp.ItemsBean> list;
    private Context mContext; 
    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public MapMissionItemAdapter(Context context, List<GetRangeMissionResp.ItemsBean> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_map_mission, parent, false);
        return new MapMissionItemAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The row view carries its position as a tag; onBindViewHolder itself only reads position
        // from the parameter.
        holder.itemView.setTag(position);
        final GetRangeMissionResp.ItemsBean bean = list.get(position);
        // A null entry leaves every view as it was, so a recycled holder keeps showing the
        // previous row's contents.
        if (bean!=null){
            // Only missionType 1 shows the tv_xuanti marker; every other value hides it.
            if (bean.getMissionType()==1) {
                    ((ViewHolder) holder).tv_xuanti.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder) holder).tv_xuanti.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tv_title.setText(bean.getMissionName());
            ((ViewHolder) holder).tv_name.setText(bean.getExecutor());
            // The time must be at least 16 characters, in the form "yyyy-MM-dd HH:mm". Its first
            // four characters are compared with the year from TimeUtils.getEndTime(). If they
            // match, characters 5–16 are shown as "MM/dd HH:mm"; otherwise the full "yyyy/MM/dd
            // HH:mm" is shown. A shorter or missing time clears tv_time.
            if(bean.getTime()!=null&&!bean.getTime().isEmpty()&&bean.getTime().length()>=16){
                if(TimeUtils.getEndTime().substring(0,4).equals(bean.getTime().substring(0,4))){
                    ((ViewHolder) holder).tv_time.setText(bean.getTime().substring(5,16).replace("-","/"));
                }else{
                    ((ViewHolder) holder).tv_time.setText(bean.getTime().substring(0,16).replace("-","/"));
                }
            }else{
                ((ViewHolder) holder).tv_time.setText("");
            }
            // Status 0 is green, 1 is blue, and any other value falls through to the orange
            // pending badge. Each background uses the same hue as the text at alpha 0x10, about 6%
            // opacity, in #AARRGGBB form.
            if(bean.getStatus()==0){
                ((ViewHolder) holder).tv_status.setText("进行中");
                ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_46C13A));
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#1046c13a"));
            }else if(bean.getStatus()==1){
                ((ViewHolder) holder).tv_status.setText("已完成");
                ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_4091F6));
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
            }else{
                ((ViewHolder) holder).tv_status.setText("待确认");
                ((ViewHolder) holder).tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FF9B11));
                ((ViewHolder) holder).tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
            }
            ((ViewHolder) holder).ll_mission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener is optional. Without one, taps do nothing.
                    if (mItemClickListener != null) {
                        // Reports the position captured when this row was bound, not a position
                        // looked up at tap time.
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Throws if the adapter was given a null list.
        return list.size();
    }


    /**
     * Unlike the ListView adapters, this holder looks up its views once, when it is created, and
     * keeps them for every later bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tv_name;
        TextView tv_time;
        TextView tv_title;
        LinearLayout ll_mission;
        TextView tv_xuanti;
        TextView tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            tv_name =  itemView.findViewById(R.id.tv_name);
            tv_time =  itemView.findViewById(R.id.tv_time);
            tv_title =  itemView.findViewById(R.id.tv_title);
            tv_xuanti =  itemView.findViewById(R.id.tv_xuanti);
            tv_status =  itemView.findViewById(R.id.tv_status);
            ll_mission =  itemView.findViewById(R.id.ll_mission);
        }
    }

    /**
     * Receives the adapter position of the tapped mission row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
