/*
 * Lists the members of a team video call, one row each with avatar, name and a volume marker. Each
 * bind looks up the member's user info by account from the AVChatKit provider. The avatar is built
 * on a background thread as a text bitmap from the name. It then goes with the avatar URL through
 * a Handler to the handler's thread, which loads it with GlideUtils. Before the load, the handler
 * checks that the view's tag still holds the same account, so a recycled row never gets an earlier
 * member's picture.
 */
package com.sytenex.app.ui.resourcemap.adapter.imchat;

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

import com.sytenex.app.R;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.teamavchat.module.TeamAVChatItem;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频通话时 成员adapter
 */

public class ImTeamChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<TeamAVChatItem> list;
    private Context mContext;
    /**
     * Message code that marks avatar results for mHandler.
     */
    public static final int SET_ICON = 0x01;

    public ImTeamChatAdapter(Context mContext, List<TeamAVChatItem> list) {
        this.mContext = mContext;
        this.list = list;
        this.mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_imteamchat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamAVChatItem item = list.get(position);
        // User info can be null for an account the provider does not know, which takes the else
        // branch below.
        UserInfo userInfo = AVChatKit.getUserInfoProvider().getUserInfo(item.account);
        // With no user info the row is cleared, so a recycled holder drops its previous name, avatar
        // and volume state.
        if (userInfo != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            setUserHeader(userInfo, viewHolder.headView);
            viewHolder.tv_name.setText(userInfo.getName());

            // speakTimeMills is a millisecond timestamp: a member who spoke 800 ms ago shows the
            // marker, one who spoke 1500 ms ago does not. The marker only changes when the row is
            // bound again.
            if (System.currentTimeMillis() - item.speakTimeMills > 1000) {
                viewHolder.tv_item_volume.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.tv_item_volume.setVisibility(View.VISIBLE);
            }
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Clearing the tag makes any avatar message still pending for this view fail the
            // account check in mHandler.
            viewHolder.headView.setTag(R.id.headView, null);
            viewHolder.headView.setImageDrawable(null);
            viewHolder.tv_name.setText("");
            viewHolder.tv_item_volume.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Caches the three views of item_imteamchat so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_item_volume;
        CircleImageView headView;
        TextView tv_name;

        public ViewHolder(View paramView) {
            super(paramView);
            itemView = paramView;
            headView = itemView.findViewById(R.id.headView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_item_volume = itemView.findViewById(R.id.tv_item_volume);

        }
    }


    /**
     * The tag is set on the calling thread before the worker starts, so the handler compares
     * against the newest account. Each call starts its own thread, and a null userinfo sends no
     * message.
     */
    public void setUserHeader(final UserInfo userinfo, final ImageView headView) {
        final List<String> itemlist = new ArrayList<>();
        headView.setTag(R.id.headView, userinfo != null ? userinfo.getAccount() : null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (userinfo != null) {
                    // Text avatar sized 45 dp square, passed to Glide with the avatar URL.
                    Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userinfo.getName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    Map<String, Object> messagemap = new HashMap<>();
                    messagemap.put("imageUrl", userinfo.getAvatar());
                    messagemap.put("imageBitmap", bitmap);
                    messagemap.put("imageView", headView);
                    messagemap.put("account", userinfo.getAccount());
                    mHandler.obtainMessage(SET_ICON, messagemap).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates the
     * adapter. That thread must have one, normally the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> itemhash = (Map<String, Object>) msg.obj;
                String imageUrl = (String) itemhash.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) itemhash.get("imageBitmap");
                ImageView imageView = (ImageView) itemhash.get("imageView");

                String account = (String) itemhash.get("account");
                // Drops the result when the view has since been bound to another account or
                // cleared.
                if (account != null && account.equals(imageView.getTag(R.id.headView))) {
                    GlideUtils.setGlideImage(mContext, imageUrl, imageBitmap, imageView);
                }
            }

        }
    };


}
