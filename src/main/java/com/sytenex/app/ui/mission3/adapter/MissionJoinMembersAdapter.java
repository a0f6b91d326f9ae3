/*
 * Lists mission participants with title, completion text and a completion icon, one
 * item_mission_join_member row per GetMissionInfoResp.MemberListBean. The constructor's isCharge
 * flag decides how the icon looks. When set, every member's icon is at full strength. Otherwise
 * only the signed-in user's own row, whose userId equals the sub from UserinfoSP, is at full
 * strength and the rest are dimmed. Icon taps go to one listener with the row index. Avatars are
 * drawn from the name on a worker thread and applied through mHandler only while the view still
 * carries that load's token.
 */
package com.sytenex.app.ui.mission3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionJoinMembersAdapter extends RecyclerView.Adapter<MissionJoinMembersAdapter.ViewHolder> {
    private Context context;
    private List<GetMissionInfoResp.MemberListBean> memberList;
    private OnCheckedItemClickListener mOnCheckedItemClickListener;
    /**
     * Fixed at construction with no setter, so showing the other mode needs a new adapter.
     */
    private boolean isCharge=false;

    public void setCheckedItemClickListener(MissionJoinMembersAdapter.OnCheckedItemClickListener onItemClickListener) {
        this.mOnCheckedItemClickListener = onItemClickListener;
    }

    public interface OnCheckedItemClickListener {
        public void onItemClick(int position);
    }

    public MissionJoinMembersAdapter(Context context, List<GetMissionInfoResp.MemberListBean> memberList,boolean isCharge) {
        super();
        this.context = context;
        this.memberList = memberList;
        this.isCharge=isCharge;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mission_join_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final GetMissionInfoResp.MemberListBean bean = memberList.get(i);
        if (null == bean) return;
        holder.tv_name.setText(bean.getUsername());
        // A non-empty title shows tv_position and moves the name to the bottom of its box. Without
        // one, tv_position is hidden and the name is centred. Both branches set both views because
        // holders are recycled.
        if(bean.getTitle() != null && bean.getTitle().isEmpty() == false){
            holder.tv_position.setText(bean.getTitle());
            holder.tv_position.setVisibility(View.VISIBLE);
            holder.tv_name.setGravity(Gravity.BOTTOM);
        }else{
            holder.tv_position.setVisibility(View.GONE);
            holder.tv_name.setGravity(Gravity.CENTER);
        }
        // Status 0 counts as unfinished and any other value as finished, for the text here, its
        // color and the icon drawable below.
        holder.tv_complete.setText(bean.getMissionStatus() == 0 ? "未完成":"已完成");
        holder.tv_complete.setTextColor(ContextCompat.getColor(context,
                (bean.getMissionStatus() == 0 ? R.color.color_999999 : R.color.color_289BFA)));
        // In charge mode every icon is opaque. Otherwise the row whose userId equals the signed-in
        // sub is opaque and every other row drops to 0.2 alpha. Alpha is set in every branch so a
        // recycled row never keeps another member's opacity.
        if(isCharge){//负责人
            if(bean.getMissionStatus()==0){
                holder.iv_checked.setImageResource(R.drawable.weiwancheng);
                holder.iv_checked.setAlpha(1f);
            }else{
                holder.iv_checked.setImageResource(R.drawable.yiwancheng);
                holder.iv_checked.setAlpha(1f);
            }
        }else{
            if(bean.getMissionStatus()==0){
                holder.iv_checked.setImageResource(R.drawable.weiwancheng);
                if(bean.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub()))
                    holder.iv_checked.setAlpha(1f);
                else{
                    holder.iv_checked.setAlpha(0.2f);
                }
            }else{
                holder.iv_checked.setImageResource(R.drawable.yiwancheng);
                if(bean.getUserId().equals(UserinfoSP.getInstance().getUserinfo().getSub()))
                    holder.iv_checked.setAlpha(1f);
                else{
                    holder.iv_checked.setAlpha(0.2f);
                }
            }
        }

        // Attached on every row whatever its alpha, so dimmed icons still report taps; the
        // listener is called directly, so set it before rows are shown.
        holder.iv_checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnCheckedItemClickListener.onItemClick(i);
            }
        });
        // Passes the member's picture along with the name, so the handler gets both the picture
        // value and the drawn text bitmap.
        setUserHeader(bean.getPicture(), bean.getUsername(), holder.headView);
    }

    public static final int SET_ICON = 1;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_ICON:
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    String imageUrl = (String) map.get("imageUrl");
                    Bitmap bitmap = (Bitmap) map.get("imageBitmap");
                    ImageView iv = (ImageView) map.get("imageView");
                    // Drops the result when the tag no longer holds this load's token, meaning the
                    // view was bound again before the worker finished. The reference comparison
                    // works because each call makes a new token.
                    if (iv.getTag(R.id.headView) != map.get("token")) break;
                    GlideUtils.setGlideImage(context, imageUrl, bitmap, iv);
                    break;
            }
        }
    };

    // 设置头像
    public void setUserHeader(final String pic, final String name, final ImageView headView) {
        final List<Map<String, Object>> list = new ArrayList<>();
        final Object token = new Object();
        // Storing the new token before the thread starts makes any earlier pending load for this
        // view stale.
        headView.setTag(R.id.headView, token);
        if (null == name) headView.setImageDrawable(null);

        // Each bind starts a thread that draws the text avatar. A null name sends no message and
        // leaves the head view cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != name) {
                    String item = AvatarUtils.getIMHeadText(name);
                    // The picture is 45 dp on each side, converted to pixels with
                    // AvatarUtils.dp2px, and is built on the worker; only the finished bitmap goes
                    // to mHandler.
                    Bitmap b = AvatarUtils.getTextPic(item, AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("imageUrl", pic);
                    map.put("imageBitmap", b);
                    map.put("imageView", headView);
                    map.put("token", token);
                    mHandler.obtainMessage(SET_ICON, map).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public int getItemCount() {
        // Counts null entries too; those rows return early from onBindViewHolder and keep their
        // previous content.
        return memberList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_position;
        public TextView tv_complete;
        ImageView iv_checked;
        HeadImageView headView;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_position = (TextView) view.findViewById(R.id.tv_position);
            tv_complete = (TextView) view.findViewById(R.id.tv_complete);
            iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
            headView = (HeadImageView) view.findViewById(R.id.headView);
        }
    }

}
