/*
 * Shows mission members with a selection mark, one item_mission_join_edit row per
 * GetMissionInfoResp.MemberListBean. Each bind writes the username, draws the selected or
 * unselected checkbox from isChecked, and forwards taps on the mark with the row index. The avatar
 * is a text picture drawn from the name on a worker thread. mHandler applies it only if the view
 * has not been bound to another member since.
 */
package com.sytenex.app.ui.mission3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dy.vertiness.topic.ui.detail.mission.model.GetMissionInfoResp;
import com.sytenex.app.R;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionJoinEditAdapter extends RecyclerView.Adapter<MissionJoinEditAdapter.ViewHolder> {
    private Context context;
    /**
     * The mark is redrawn from each bean's isChecked only when its row is bound, so a changed bean
     * shows after the adapter is notified.
     */
    private List<GetMissionInfoResp.MemberListBean> memberList;
    /**
     * Called directly on each tap of imgSel, so it must be set before rows are shown.
     */
    private OnCheckedItemClickListener mOnCheckedItemClickListener;
    public void setCheckedItemClickListener(MissionJoinEditAdapter.OnCheckedItemClickListener onItemClickListener) {
        this.mOnCheckedItemClickListener = onItemClickListener;
    }

    public interface OnCheckedItemClickListener {
        public void onItemClick(int position);
    }

    public MissionJoinEditAdapter(Context context, List<GetMissionInfoResp.MemberListBean> memberList) {
        super();
        this.context = context;
        this.memberList = memberList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mission_join_edit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {
        final GetMissionInfoResp.MemberListBean bean = memberList.get(i);
        if (null == bean) return;
        holder.tv_name.setText(bean.getUsername());

        holder.imgSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnCheckedItemClickListener.onItemClick(i);
            }
        });
        setUserHeader("", bean.getUsername(), holder.headView);
        if(bean.isChecked()){
            holder.imgSel.setImageResource(R.drawable.nim_picker_image_selected);
        }else{
            holder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
        }
    }

    public static final int SET_ICON = 1;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the adapter. The ImageView is updated there, not on the worker thread.
     */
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
                    // A reference comparison with the token stored when this load began. Example:
                    // the view is bound to A, then to B before A's thread finishes. A's message
                    // carries A's token while the tag holds B's, so A's bitmap is dropped and only
                    // B's is applied.
                    if (iv.getTag(R.id.headView) != map.get("token")) break;
                    GlideUtils.setGlideImage(context, imageUrl, bitmap, iv);
                    break;
            }
        }
    };

    // 设置头像
    public void setUserHeader(final String pic, final String name, final ImageView headView) {
        final List<Map<String, Object>> list = new ArrayList<>();
        // A new Object on each call, so no two loads share a token, even for the same name on the
        // same view.
        final Object token = new Object();
        headView.setTag(R.id.headView, token);
        if (null == name) headView.setImageDrawable(null);

        // A new thread is started on every bind to render the text avatar off the main thread. A
        // null name sends no message, and the head view stays cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != name) {
                    String item = AvatarUtils.getIMHeadText(name);
                    // The text picture is 45 dp on each side, converted to pixels by
                    // AvatarUtils.dp2px, and only the finished bitmap is handed to mHandler.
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
        return memberList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        ImageView imgSel;
        HeadImageView headView;

        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            headView = (HeadImageView) view.findViewById(R.id.headView);
            imgSel = (ImageView) view.findViewById(R.id.imgSel);
        }
    }

}
