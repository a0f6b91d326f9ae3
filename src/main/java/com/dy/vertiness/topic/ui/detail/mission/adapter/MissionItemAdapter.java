/*
 * RecyclerView adapter that renders each mission in a list as a row with title, executor,
 * formatted time, a completion progress bar and a colored status label. Binding reads straight
 * from the caller's list, and row clicks are passed to an optional OnItemClickListener as the
 * adapter position. The whole row reports the position stored in its view tag at bind time, and
 * the inner rl_mission area reports the position captured in its own listener. setUserHeader is
 * separate from binding: it draws a text avatar on a new background thread, then posts it to
 * mHandler, which loads the image through Glide on the handler's thread.
 */
package com.dy.vertiness.topic.ui.detail.mission.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.dysourcedata.utils.TimeUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.dy.vertiness.topic.ui.detail.mission.model.MissionInfo;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MissionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stored by reference, so changes the caller makes to this list are what binding and
     * getItemCount see after a notify call.
     */
    private ArrayList<MissionInfo> list;

    /**
     * Message code that handleMessage matches to apply a prepared avatar.
     */
    public static final int SET_ICON = 1;
    /**
     * Optional; both click paths check it for null before calling.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public MissionItemAdapter(Context context, ArrayList<MissionInfo> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = mInflater.inflate(R.layout.v_item_mission, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The row listener is created once per holder, so it reads the current position from the
        // tag that onBindViewHolder sets; the cast unboxes that Integer tag.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag is set before the null check, so even a null entry's row reports its own
        // position when clicked.
        holder.itemView.setTag(position);
        final MissionInfo info = list.get(position);
        if (info==null){
            return;
        }
        final ViewHolder holder1 = (ViewHolder) holder;
        holder1.tv_title.setText(info.getMissionName());
        holder1.tv_name.setText(info.getExecutor());
        // The time must have at least 16 characters because the substrings below read up to index
        // 16.
        if (info.getTime() != null&&!info.getTime().isEmpty()&&info.getTime().length()>=16) {
            // Compares the first four characters with TimeUtils.getEndTime(); for a time laid out
            // as yyyy-MM-dd HH:mm:ss, a match shows MM/dd HH:mm and a mismatch shows yyyy/MM/dd
            // HH:mm, with dashes turned into slashes.
            String now_year= TimeUtils.getEndTime().substring(0,4);
            String mission_year = info.getTime().substring(0,4);
            if (now_year.equals(mission_year)){
                holder1.tv_time.setText(info.getTime().substring(5,16).replace("-","/"));
            }else
                holder1.tv_time.setText(info.getTime().substring(0,16).replace("-","/"));
        }

        //阅读进度

        holder1.view2.setVisibility(View.VISIBLE);
        holder1.view1.setVisibility(View.GONE);
        holder1.rl_percent.setVisibility(View.VISIBLE);
        // Counts members whose missionStatus is non-zero as done; the bar's max is the member
        // count and its progress is the done count.
        if (info.getMemberList()!=null&&info.getMemberList().size()>0){
            int num = 0;
            for (GetMissionInfoResp.MemberListBean bean: info.getMemberList()){
                if (bean.getMissionStatus() != 0){
                    num++;
                }
            }
            holder1.tv2.setText(num+"/"+info.getMemberList().size());
            // Integer arithmetic truncates: 3 of 4 done gives 300/4 = 75%, and 1 of 3 gives 100/3
            // = 33%.
            holder1.tv_percent.setText(num*100/info.getMemberList().size()+"%");
            holder1.progressBar.setMax(info.getMemberList().size());
            holder1.progressBar.setProgress(num);
        }else {
            holder1.tv2.setText("0/0");
            holder1.tv_percent.setText("0%");
            holder1.progressBar.setProgress(0);
        }

        // When the current user is the executor and status is 3, view1 replaces the progress area,
        // overriding the defaults set above.
        if (info.getExecutorId()!=null&&info.getExecutorId().equals(BizInfos.getUserId())&&info.getStatus()==3){
            holder1.view1.setVisibility(View.VISIBLE);
            holder1.view2.setVisibility(View.GONE);
            holder1.rl_percent.setVisibility(View.GONE);
        }
        // Status 0 and 1 get their own label and color; any other value, 3 included, falls to the
        // last branch.
        if (info.getStatus()==0){
            holder1.tv_status.setText("进行中");
            holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_46C13A));
            holder1.tv_status.setBackgroundColor(Color.parseColor("#1046c13a"));
        }else if (info.getStatus()==1){
            holder1.tv_status.setText("已完成");
            holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_4091F6));
            holder1.tv_status.setBackgroundColor(Color.parseColor("#104091F6"));
        }else {
            holder1.tv_status.setText("待确认");
            holder1.tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FF9B11));
            holder1.tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
        }

        // This listener keeps the position passed to this bind call rather than reading the tag.
        holder1.rl_mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Builds a 45dp square text avatar from userName off the main thread, then hands the URL,
     * bitmap and target view to mHandler so Glide runs on the handler's thread.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {
        Runnable captureRunnable = new Runnable() {
            @Override
            public void run() {
                String headText = AvatarUtils.getIMHeadText(userName);
                Bitmap bitmap = AvatarUtils.getTextPic(headText, AvatarUtils.dp2px(45),
                        AvatarUtils.dp2px(45));
                // These keys must match the ones read in handleMessage; a null pic is stored as an
                // empty string.
                Map map = new HashMap();
                map.put("imageUrl", pic == null ? "" : pic);
                map.put("imageBitmap", bitmap);
                map.put("imageView", headView);
                // Tagging the message with SET_ICON routes it to the matching case in mHandler.
                Message message = mHandler.obtainMessage(SET_ICON, map);
                message.sendToTarget();
            }
        };

        // Each call starts a new thread that ends once the message is sent.
        new Thread(captureRunnable).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter, and
     * SET_ICON messages are handled on that thread.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_ICON:
                    Map map = (Map) msg.obj;
                    String iconUrl = (String) map.get("imageUrl");
                    Bitmap defaultImage = (Bitmap) map.get("imageBitmap");
                    ImageView imageView = (ImageView) map.get("imageView");

                    // The generated text bitmap is passed as the default image for the given URL.
                    GlideUtils.setGlideImage(mContext, iconUrl, defaultImage, imageView);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Caches the row's child views so binding needs no findViewById per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_title;
        TextView tv_delete;
        TextView tv_restore;
        RelativeLayout rl_mission;
        /**
         * Shadows the base class itemView field but holds the same view.
         */
        View itemView;
        View view1;
        View view2;
        TextView tv2;
        TextView tv_percent;
        ProgressBar progressBar;
        RelativeLayout rl_percent;
        TextView tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_restore = (TextView) itemView.findViewById(R.id.tv_restore);
            rl_mission = (RelativeLayout) itemView.findViewById(R.id.rl_mission);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv_percent = (TextView) itemView.findViewById(R.id.tv_percent);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            rl_percent = (RelativeLayout) itemView.findViewById(R.id.rl_percent);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
