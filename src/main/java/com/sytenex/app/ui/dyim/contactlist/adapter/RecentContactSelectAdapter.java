/*
 * Lists recent contacts for selection in a ListView, showing each contact's NIM name and avatar
 * plus a selection icon. The icon is visible only in multi-select mode and shows one of three
 * states: already a member, selected through keyMgr, or unselected. Avatars are built as text
 * bitmaps on a background thread and posted with a token to mHandler, which drops the result if
 * the row was rebound meanwhile. Rows are recycled through a ViewHolder2 kept in the view's tag.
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
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentContactSelectAdapter extends BaseAdapter {
    public static final int SET_ICON = 1;
    private List<RecentContact> list;
    private Context context;
    /**
     * Stays false with the two-argument constructor, which hides the selection icon.
     */
    private boolean isMulti;
    /**
     * Contact ids already in the group; null with the two-argument constructor, leaving keyMgr
     * alone to decide the icon.
     */
    private ArrayList<String> memberAccounts;

    /**
     * Optional source of the current selection; while null, no row shows as checked through it.
     */
    private IKeyMgr keyMgr;
    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    public RecentContactSelectAdapter(Context context, List list) {
        this.list = list;
        this.context = context;
    }
    public RecentContactSelectAdapter(Context context, List list,boolean isMulti,ArrayList<String> memberAccounts) {
        this.list = list;
        this.context = context;
        this.isMulti=isMulti;
        this.memberAccounts=memberAccounts;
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
        // Looks up the user by the contact id at this position; a null result clears the name, the
        // avatar image and the token tag.
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(list.get(position).getContactId());
        if (userInfo != null) {
            viewHolder.tv_name.setText(userInfo.getName());
            setUserHeader(userInfo.getAvatar(), userInfo.getName(), viewHolder.headView);
        } else {
            viewHolder.tv_name.setText("");
            // Clearing the tag makes any avatar still pending for this recycled view fail the
            // token check.
            viewHolder.headView.setTag(R.id.headView, null);
            viewHolder.headView.setImageDrawable(null);
        }
        // This sets visibility only; the icon image is chosen below in every case.
        if(isMulti){
            viewHolder.imgSel.setVisibility(View.VISIBLE);
        }else{
            viewHolder.imgSel.setVisibility(View.GONE);
        }
        // Membership wins: an id in memberAccounts shows the grey checked icon even if keyMgr also
        // holds it; only otherwise does keyMgr decide between checked and unchecked.
        if(memberAccounts!=null&&memberAccounts.size()>0&&memberAccounts.contains(list.get(position).getContactId())){
            viewHolder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_checked_grey);
        }else {
            if(keyMgr!=null&&keyMgr.hasKey(list.get(position).getContactId())){
                viewHolder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_checked);
            }else{
                viewHolder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
            }
        }
        return convertView;
    }

    //开始线程设置头像
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {
        // Each call stores a new token on the view, replacing the token of any earlier request.
        final Object token = new Object();
        headView.setTag(R.id.headView, token);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //获取头像bitmap
                Bitmap bp = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userName), AvatarUtils.dp2px(45.0F), AvatarUtils
                        .dp2px(45.0F));
                Map map = new HashMap();
                // A null avatar URL is sent as an empty string.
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
     * Bound to the looper of the constructing thread, so the adapter must be created on a thread
     * with a looper, normally the main thread.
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
                // Reference equality: a view rebound or cleared since the request holds another
                // tag, so the stale result is dropped.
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
