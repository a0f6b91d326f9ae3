/*
 * ListView adapter for a list of people. Each row shows an avatar, a name and an optional title.
 * In normal mode a row shows video and audio buttons, which pass the row position to the matching
 * listener. In edit mode those buttons are hidden and a checkbox is shown instead; its state comes
 * from keyMgr.hasKey on the person's IM user id. Avatars are built on a worker thread and sent to
 * mHandler, which drops any result whose view has since been rebound.
 */
package com.sytenex.app.ui.resourcemap.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.ui.resourcemap.model.GetAuthListResp;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LianxianItemAdapter extends BaseAdapter {
    public static final int SET_ICON = 0x01;
    private List<GetAuthListResp.ItemsBean> list;
    private Context context;
    /**
     * Read on every getView, so a change made through setEdit shows up only once rows are rebound.
     */
    private boolean isEdit=false;
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    private OnAudioClickListener mAudioClickListener;
    private OnVideoClickListener mVideoClickListener;
    private IKeyMgr keyMgr;

    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    public interface OnAudioClickListener {
        void onAudioClick(int position);
    }

    public interface OnVideoClickListener {
        void onVideoClick(int position);
    }

    /**
     * The list is kept by reference. getCount and getView read it live, so changes to the caller's
     * list appear on the next refresh.
     */
    public LianxianItemAdapter(Context context, List<GetAuthListResp.ItemsBean> list) {
        this.context = context;
        this.list = list;
    }


    public void setVideoClickListener(OnVideoClickListener videoClickListener) {
        mVideoClickListener = videoClickListener;
    }

    public void setAudioClickListener(OnAudioClickListener audioClickListener) {
        mAudioClickListener = audioClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lianxian, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These views are looked up on every bind, even when the row is recycled, so the holder
        // saves no lookups.
        holder.ll_video = convertView.findViewById(R.id.ll_video);
        holder.ll_audio = convertView.findViewById(R.id.ll_audio);
        holder.iv_user = convertView.findViewById(R.id.iv_user);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.imgSel = convertView.findViewById(R.id.imgSel);
        holder.tv_title = convertView.findViewById(R.id.tv_title);
        setUserHeader(list.get(position).getName(),list.get(position).getPicture(), holder.iv_user);
        holder.tv_name.setText(list.get(position).getName());
        if(list.get(position).getTitle()!=null&&!list.get(position).getTitle().isEmpty()){
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(list.get(position).getTitle());
        }else{
            holder.tv_title.setVisibility(View.GONE);
        }

        // The click handlers capture this bind's position, and each rebind replaces them, so a
        // recycled row always reports its current position.
        holder.ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoClickListener.onVideoClick(position);
            }
        });
        holder.ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAudioClickListener.onAudioClick(position);
            }
        });
        // keyMgr is optional. Without it, every checkbox shows as unchecked.
        if (keyMgr != null && keyMgr.hasKey(list.get(position).getImUserID())) {
            holder.imgSel.setImageResource(R.drawable.nim_picker_image_selected);

        } else {
            holder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
        }
        // Edit mode and normal mode are exact opposites: either the two call buttons show or the
        // checkbox does, never both.
        if (isEdit){
            holder.ll_video.setVisibility(View.GONE);
            holder.ll_audio.setVisibility(View.GONE);
            holder.imgSel.setVisibility(View.VISIBLE);
        }else {
            holder.ll_video.setVisibility(View.VISIBLE);
            holder.ll_audio.setVisibility(View.VISIBLE);
            holder.imgSel.setVisibility(View.GONE);
        }


        return convertView;
    }

    public void setUserHeader(String name,String picture, ImageView headView) {
        // 如果有头像图片则显示
        List<String> list = new ArrayList<>();
        // Each call tags the view with a fresh object. When a recycled view is bound again, its
        // tag is replaced, and the earlier thread's result no longer matches.
        final Object token = new Object();
        headView.setTag(R.id.iv_user, token);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A 45dp square text bitmap is made from the name. It is passed, together with the
                // picture URL, to GlideUtils.setGlideImage.
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(name),
                        AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                Map <String, Object> map = new HashMap <>();
                map.put("imageUrl", picture);
                map.put("imageBitmap", bitmap);
                map.put("imageView", headView);
                map.put("token", token);
                mHandler.obtainMessage(SET_ICON, map).sendToTarget();

            }
        }).start();
    }

    /**
     * Built with no Looper argument, this Handler is tied to the thread that creates the adapter.
     * That thread must have a Looper, and it is where Glide gets called.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //默认头像
            if (msg.what == SET_ICON) {
                Map <String, Object> params = (Map <String, Object>) msg.obj;

                String imageUrl = (String) params.get("imageUrl");

                Bitmap imageBitmap = (Bitmap) params.get("imageBitmap");
                ImageView imageView = (ImageView) params.get("imageView");
                // Reference comparison against the token. A row that has been rebound since the
                // request was made is skipped.
                if (imageView.getTag(R.id.iv_user) != params.get("token")) {
                    return;
                }
                GlideUtils.setGlideImage(context, imageUrl, imageBitmap
                        , imageView);
            }
        }

    };

    /**
     * Plain holder stored in the row's tag so getView can reuse the row.
     */
    class ViewHolder {
        CircleImageView iv_user;
        TextView tv_name;
        LinearLayout ll_video;
        LinearLayout ll_audio;
        TextView tv_title;
        ImageView imgSel;
    }

}
