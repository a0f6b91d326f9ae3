/*
 * Shows recent chat contacts in a ListView, each row with the contact's name and avatar taken from
 * the NIM UserService by contact id. Rows are recycled through a ViewHolder2 kept in the view's
 * tag. Avatar bitmaps are generated from the name on a background thread and posted to mHandler,
 * which applies one only if the row's view still holds the token of that request.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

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
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentContactAdapter extends BaseAdapter {
    /**
     * Message code for avatar results; mHandler ignores any other code.
     */
    public static final int SET_ICON = 1;

    /**
     * Stored from the constructor's raw List without a copy; its items must be RecentContact.
     */
    private List<RecentContact> list;
    private Context context;

    public RecentContactAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = null;
        // A new row inflates item_recent_contact and caches its views; a recycled row reuses the
        // cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recent_contact, parent, false);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.headView = (CircleImageView) convertView.findViewById(R.id.headView);
            viewHolder.imgSel = (ImageView) convertView.findViewById(R.id.imgSel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        // When no user info is found, the name and avatar of the row are cleared.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(list.get(position).getContactId());
        if (userInfo != null) {
            viewHolder.tv_name.setText(userInfo.getName());
            setUserHeader(userInfo.getAvatar(), userInfo.getName(), viewHolder.headView);
        } else {
            viewHolder.tv_name.setText("");
            // A null tag makes any avatar still pending for this recycled view fail the token
            // check, so a previous contact's picture cannot land on this row.
            viewHolder.headView.setTag(R.id.headView, null);
            viewHolder.headView.setImageDrawable(null);
        }
        return convertView;
    }

    //开始线程设置头像
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {
        // Each call stores a new token on the view; a later call for the same view replaces it.
        final Object token = new Object();
        headView.setTag(R.id.headView, token);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //获取头像bitmap
                Bitmap bp = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userName), AvatarUtils.dp2px(45.0F), AvatarUtils
                        .dp2px(45.0F));
                // A null avatar URL is sent as an empty string, next to the 45dp text bitmap built
                // from the name.
                Map map = new HashMap();
                map.put("imageUrl", pic == null ? "" : pic);
                map.put("imageBitmap", bp);
                map.put("imageView", headView);
                map.put("token", token);
                mHandler.obtainMessage(SET_ICON, map).sendToTarget();
            }
        });
        thread.start();
    }

    /**
     * Bound to the looper of the thread that constructs the adapter, so construction must happen
     * on a thread with a looper, normally the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> map = (Map) msg.obj;
                String imageUrl = (String) map.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) map.get("imageBitmap");
                ImageView imageView = (ImageView) map.get("imageView");
                // Reference equality: results for a view rebound or cleared since the request are
                // dropped.
                if (imageView.getTag(R.id.headView) == map.get("token")) {
                    GlideUtils.setGlideImage(context, imageUrl, imageBitmap, imageView);
                }
            }
        }
    };

    class ViewHolder2 {
        TextView tv_name;
        CircleImageView headView;
        ImageView imgSel;
    }
}
