/*
 * Binds mission rows in a RecyclerView, one item_mission layout per
 * NewMissionResp.MissionListBean. Each bind fills in the title, executor and a shortened time. It
 * counts finished members into a fraction, a percentage and a progress bar. It shows the
 * completion icon only when the executor id matches the id held in UserinfoSP. Taps on the icon
 * and on the row body go to listeners the host registers through the setters, with the position
 * captured at bind time. The list is held by reference, so the host changes it and then notifies
 * the adapter.
 */
package com.sytenex.app.ui.mission3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.dysourcedata.utils.TimeUtils;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.NewMissionResp;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;

import java.util.List;

public class Mission2ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * The rows being shown; entries may be null, and a null entry still counts as a row in
     * getItemCount.
     */
    private List<NewMissionResp.MissionListBean> list;
    private LayoutInflater mInflater;

    /**
     * Gets the position when a row's completion icon is tapped; the click handler calls it
     * directly, so set it before rows can be tapped.
     */
    private Mission2ItemAdapter.OnCheckedItemClickListener mOnCheckedItemClickListener;

    public void setCheckedItemClickListener(Mission2ItemAdapter.OnCheckedItemClickListener onItemClickListener) {
        this.mOnCheckedItemClickListener = onItemClickListener;
    }

    public interface OnCheckedItemClickListener {
        public void onItemClick(int position);
    }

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



    private OnItemRestoreClickListener mItemRestoreClickListener;

    public void setItemRestoreClickListener(OnItemRestoreClickListener onItemClickListener) {
        this.mItemRestoreClickListener = onItemClickListener;
    }

    public interface OnItemRestoreClickListener {
        public void onItemRestoreClick(int position);
    }

    /**
     * Keeps the caller's list itself, not a copy, and builds the inflater once for every later
     * onCreateViewHolder.
     */
    public Mission2ItemAdapter(Context context, List<NewMissionResp.MissionListBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_mission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        // A null entry skips all binding below, so the holder keeps the text, icons and listeners
        // from its previous bind.
        NewMissionResp.MissionListBean mission = list.get(position);
        if (mission != null) {
            // Mission type 1 shows the tv_xuanti_flag label and any other type hides it; both
            // branches set visibility so a recycled row never keeps the old state.
            if(mission.getMissionType() == 1){
                ((ViewHolder) holder).tv_xuanti_flag.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder) holder).tv_xuanti_flag.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tv_title.setText(mission.getMissionName());
            ((ViewHolder) holder).tv_name.setText(mission.getExecutor());
            // The substrings below read up to index 16, so a time value shorter than that is
            // skipped and tv_time is cleared on this bind.
            if(mission.getTime() != null  && !mission.getTime().isEmpty() && mission.getTime().length() >= 16) {
                // Only the first four characters of TimeUtils.getEndTime() and the mission time
                // are compared. For a value laid out as yyyy-MM-dd HH:mm..., a match drops that
                // prefix: substring(5, 16) gives MM-dd HH:mm, shown as MM/dd HH:mm. Otherwise the
                // first 16 characters keep it and show as yyyy/MM/dd HH:mm.
                if(TimeUtils.getEndTime().substring(0,4).equals(mission.getTime().substring(0,4))) {
                    ((ViewHolder) holder).tv_time.setText(mission.getTime().substring(5, 16).replace("-", "/"));
                }else{ //不是今年的任务
                    ((ViewHolder) holder).tv_time.setText(mission.getTime().substring(0, 16).replace("-", "/"));
                }
            } else {
                ((ViewHolder) holder).tv_time.setText("");
            }
            ((ViewHolder) holder).view2.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).view1.setVisibility(View.GONE);
            ((ViewHolder) holder).rl_percent.setVisibility(View.VISIBLE);
            //任务参与者人数(非选题)
            if(mission.getMemberList() != null && mission.getMemberList().size() > 0) {
                // A member counts as done when missionStatus is not 0. With 5 members and 2 done,
                // the row shows 2/5 and 2*100/5 = 40%. The division is on integers, so 1 of 3
                // shows 33%. The size > 0 check keeps the divisor non-zero, and the bar uses the
                // member count as max.
                int completeNum = 0;
                for (GetMissionInfoResp.MemberListBean bean : mission.getMemberList()) {
                    if (bean.getMissionStatus() != 0) {//完成
                        ++completeNum;
                    }
                }
                ((ViewHolder) holder).tv2.setText(completeNum+"" + "/" + mission.getMemberList().size());
                ((ViewHolder) holder).tv_percent.setText(completeNum*100 /mission.getMemberList().size() + "%");
                ((ViewHolder) holder).progressBar.setMax(mission.getMemberList().size());
                ((ViewHolder) holder).progressBar.setProgress(completeNum);
            } else {
                ((ViewHolder) holder).tv2.setText("");
                ((ViewHolder) holder).tv_percent.setText("");
                ((ViewHolder) holder).progressBar.setProgress(0);
            }

            // view1, view2 and rl_percent were reset to the default layout just above, so only
            // status 3 here swaps them; without that reset a recycled row would keep a status 3
            // layout. The icon needs the executor to be the signed-in user and deleteStatus 0.
            // Status 0 and 1 then pick the weiwancheng and yiwancheng drawables.
            if (mission.getExecutorId() != null && mission.getExecutorId().equals(UserinfoSP.getInstance().getUserinfo().getSub()) && mission.getDeleteStatus() == 0) {
                if (mission.getMissionStatus() == 0) {
                    ((ViewHolder) holder).iv_checked.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).iv_checked.setImageResource(R.drawable.weiwancheng);
                } else if (mission.getMissionStatus() == 1) {
                    ((ViewHolder) holder).iv_checked.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).iv_checked.setImageResource(R.drawable.yiwancheng);
                } else if (mission.getMissionStatus() == 3) {
                    ((ViewHolder) holder).iv_checked.setVisibility(View.GONE);
                    ((ViewHolder) holder).view2.setVisibility(View.GONE);
                    ((ViewHolder) holder).view1.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).rl_percent.setVisibility(View.GONE);
                }
            } else {
                ((ViewHolder) holder).iv_checked.setVisibility(View.GONE);
            }


            ((ViewHolder) holder).iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, not read from the
                    // holder at tap time.
                    mOnCheckedItemClickListener.onItemClick(position);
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
     * Each child view is looked up once per inflated row so that binds only set values; itemView
     * shadows the inherited field and holds the same view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_title;
        TextView tv_xuanti_flag;
        ImageView iv_checked;
        TextView tv2;
        TextView tv_percent;
        RelativeLayout rl_percent;
        ProgressBar progressBar;
        TextView tv_delete;
        TextView tv_restore;
        RelativeLayout rl_mission;
        View itemView;
        View view2, view1;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_xuanti_flag = (TextView) view.findViewById(R.id.tv_xuanti_flag);
            iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            tv_restore = (TextView) view.findViewById(R.id.tv_restore);
            rl_mission = (RelativeLayout) view.findViewById(R.id.rl_mission);
            view1 = view.findViewById(R.id.view1);
            view2 = view.findViewById(R.id.view2);
            tv2=view.findViewById(R.id.tv2);
            tv_percent=view.findViewById(R.id.tv_percent);
            rl_percent=view.findViewById(R.id.rl_percent);
            progressBar=view.findViewById(R.id.progressBar);

        }

    }

    /**
     * Size of the held list, null entries included.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

}
