/*
 * Member row of the discussion group list, showing the ItemNode's name and avatar. A background
 * thread builds a text avatar from the name and posts it with the picture URL to mHandler, which
 * loads it through GlideUtils. Each request is numbered from mIconRequest, and the handler ignores
 * any message that is not the latest number. A recycled holder therefore shows only the picture of
 * its current member.
 */
package com.sytenex.app.ui.resourcemap.adapter.imviewholder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.adapter.imchat.ImTeamAdapter;
import com.sytenex.app.ui.resourcemap.model.imbean.ItemNode;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加入到IM讨论组的子布局
 */

public class ChildGroupViewHolder extends BaseViewHolder<ItemNode> {
    public static final int LAYOUT = R.layout.item_imteam_child;
    private TextView tv_name;
    private CircleImageView headView;
    /**
     * Number of the latest avatar request. It is written in setUserHeader and read in mHandler,
     * both on the thread that binds rows.
     */
    private int mIconRequest;
    Activity context;

    public ChildGroupViewHolder(final ImTeamAdapter adapter, Activity context, View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        headView = itemView.findViewById(R.id.headView);
        this.context = context;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemNode dataBean = getData();
            }
        });
    }

    @Override
    protected void onDataSet(ItemNode data) {
        // The node's source must be non-null, since name and picture are read from it.
        tv_name.setText(data.getSource().getName());
        setUserHeader(data.getSource().getName(),data.getSource().getPicture(),headView);
    }


    /**
     * Bound to the Looper of the thread that creates the holder.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                // For example, binding member A sends request 1 and rebinding to B sends request
                // 2. A's late message carries 1, which is not 2, so it is dropped.
                if (msg.arg1 != mIconRequest) {
                    return;
                }
                Map<String, Object> itemhash = (Map<String, Object>) msg.obj;
                String imageUrl = (String) itemhash.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) itemhash.get("imageBitmap");
                ImageView imageView = (ImageView) itemhash.get("imageView");

                GlideUtils.setGlideImage(context, imageUrl, imageBitmap, imageView);
            }

        }
    };
    public static final int SET_ICON = 0x01;

    public void setUserHeader(final String name,final String pic, final ImageView headView) {
        final List<String> itemlist = new ArrayList<>();
        // Pre-increment, so the first request is 1 and each bind gets a new number.
        final int request = ++mIconRequest;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 45 dp text avatar from the name is passed as the fallback bitmap for
                // Glide; with a null picture only the text avatar shows.
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(name), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                Map<String, Object> messagemap = new HashMap<>();
                messagemap.put("imageUrl", pic);
                messagemap.put("imageBitmap", bitmap);
                messagemap.put("imageView", headView);
                // The request number travels in arg1 for the staleness check in mHandler.
                mHandler.obtainMessage(SET_ICON, request, 0, messagemap).sendToTarget();
            }
        }).start();
    }
}
