/*
 * ListView adapter for a list of people and their live state. Each row shows an optional title, an
 * online or offline label coloured dark or grey, a name, and an avatar. Avatars are built on a
 * worker thread and handed to mHandler. The handler ignores the result if the view has since been
 * tagged for another bind, and otherwise passes it to Glide.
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
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.ui.resourcemap.model.GetGpsListResp;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenyuanItemAdapter extends BaseAdapter {
    public static final int SET_ICON = 0x01;
    /**
     * Kept by reference from the caller and read on every getCount and getView.
     */
    private List<GetGpsListResp.GpsInfoListBean> list;
    private Context context;


    public RenyuanItemAdapter(Context context, List<GetGpsListResp.GpsInfoListBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_renyuan, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Looked up again on every bind, even when the row is recycled.
        holder.iv_user = convertView.findViewById(R.id.iv_user);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.tv_title = convertView.findViewById(R.id.tv_title);
        holder.tv_status = convertView.findViewById(R.id.tv_status);
        // A null or empty title hides the title view, so a recycled row does not show the previous
        // person's title.
        if(list.get(position).getTitle()!=null&&!list.get(position).getTitle().isEmpty()){
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(list.get(position).getTitle());
        }else{
            holder.tv_title.setVisibility(View.GONE);
        }
        // isIsLive decides both the label and its colour: true gives the dark colour, false the
        // grey.
        if(list.get(position).isIsLive()){
           holder.tv_status.setText("在线");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.color_333));
        }else{
            holder.tv_status.setText("离线");
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.color_999));
        }
        holder.tv_name.setText(list.get(position).getUserName());
        // A new Userinfo is built on each bind. It carries the picture and name to the worker, and
        // its object identity is what the handler later checks.
        Userinfo userinfo = new Userinfo();
        userinfo.setPicture(list.get(position).getPicture());
        userinfo.setName(list.get(position).getUserName());
        setUserHeader(userinfo, holder.iv_user);
        return convertView;
    }

    public void setUserHeader(final Userinfo userinfo, ImageView headView) {
        // 如果有头像图片则显示
        List<String> list = new ArrayList<>();
        // Tagging the view with this Userinfo replaces any earlier owner. A later bind of the same
        // recycled view makes older results fail the check in mHandler.
        headView.setTag(R.id.iv_user, userinfo);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Always true for calls from getView, which passes a new object. It matters only
                // for other callers of this public method.
                if (userinfo != null) {
                    // A 45dp text bitmap is made from the name. It is sent, along with the picture
                    // URL, to GlideUtils.setGlideImage.
                    Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userinfo.getName()),
                            AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));

                    Map <String, Object> map = new HashMap <>();
                    map.put("imageUrl", userinfo.getPicture());
                    map.put("imageBitmap", bitmap);

                    map.put("imageView", headView);
                    map.put("owner", userinfo);
                    mHandler.obtainMessage(SET_ICON, map).sendToTarget();
                }


            }
        }).start();
    }

    /**
     * Tied to the Looper of the thread that constructs the adapter, so the Glide call runs there,
     * not on the worker.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map <String, Object> params = (Map <String, Object>) msg.obj;

                String imageUrl = (String) params.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) params.get("imageBitmap");
                ImageView imageView = (ImageView) params.get("imageView");
                // Reference comparison: a view whose tag now holds a different Userinfo has been
                // rebound, so this result is dropped.
                if (imageView.getTag(R.id.iv_user) != params.get("owner")) {
                    return;
                }
                GlideUtils.setGlideImage(context, imageUrl, imageBitmap
                        , imageView);
            }
        }

    };


    /**
     * Held in the row's tag so getView can tell a recycled row from a new one.
     */
    class ViewHolder {
        CircleImageView iv_user;
        TextView tv_name;
        TextView tv_title;
        TextView tv_status;
    }
}
