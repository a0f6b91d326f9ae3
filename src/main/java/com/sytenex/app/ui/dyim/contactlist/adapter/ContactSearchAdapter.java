/*
 * Shows organization users in a contact picker, each row with a name, an avatar and a selection
 * mark. getView binds each row and calls setUserHeader, which builds a text avatar on a new thread
 * and posts it to mHandler. The handler applies the avatar only if the row's image view still
 * belongs to that request. isMulti decides whether the mark shows at all, memberAccounts flags
 * accounts already in the group, and the optional IKeyMgr flags those picked so far.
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
import com.sytenex.app.ui.dyim.contactlist.domain.GetOrgUsersListResp;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactSearchAdapter extends BaseAdapter {

    private List<GetOrgUsersListResp.ItemsBean> list;
    private Context context;
    private boolean isMulti;
    private ArrayList memberAccounts;
    private IKeyMgr keyMgr;

    public ContactSearchAdapter(Context context, List list, boolean isMulti, ArrayList memberAccounts) {
        this.list = list;
        this.context = context;
        this.isMulti = isMulti;
        this.memberAccounts = memberAccounts;
    }

    /**
     * May stay unset; getView then shows every row outside memberAccounts as unchecked.
     */
    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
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
        ViewHolder2 viewHolder;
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

        viewHolder.tv_name.setText(list.get(position).getName());
        setUserHeader(list.get(position).getPicture(), list.get(position).getName(), viewHolder.headView);
        if (isMulti) {
            viewHolder.imgSel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgSel.setVisibility(View.GONE);
        }

        // Recycled rows keep the previous row's background and image, so both are cleared here.
        // The checked-grey state below sets the background, and the other states set the image.
        viewHolder.imgSel.setBackgroundResource(0);
        viewHolder.imgSel.setImageDrawable(null);
        // memberAccounts wins over keyMgr: a row whose id is in it gets the grey checked
        // background even if keyMgr also holds that id.
        if (memberAccounts != null && memberAccounts.size() > 0) {
            if (memberAccounts.contains(list.get(position).getId())) {
                viewHolder.imgSel.setBackgroundResource(R.drawable.nim_contact_checkbox_checked_grey);
            } else if (keyMgr != null && keyMgr.hasKey(list.get(position).getId())) {
                viewHolder.imgSel.setImageResource(R.drawable.nim_picker_image_selected);
            } else {
                viewHolder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
            }
        } else if (keyMgr != null && keyMgr.hasKey(list.get(position).getId())) {
            viewHolder.imgSel.setImageResource(R.drawable.nim_picker_image_selected);
        } else {
            viewHolder.imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
        }

        return convertView;
    }

    class ViewHolder2 {
        TextView tv_name;
        CircleImageView headView;
        ImageView imgSel;
    }

    /**
     * Built without a looper argument, so it delivers on the thread that constructs the adapter;
     * the worker threads started by setUserHeader post their finished avatars here.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                String imageurl = (String) map.get("imageUrl");
                Bitmap bitmap = (Bitmap) map.get("imageBitmap");
                ImageView imageView = (ImageView) map.get("imageView");
                // This is an identity check against the Runnable stored as the view's tag. If the
                // row has been rebound since the request started, the tag holds a newer Runnable
                // and this stale result is dropped.
                if (imageView.getTag(R.id.headView) == map.get("token"))
                    GlideUtils.setGlideImage(context, imageurl, bitmap, imageView);
            }
        }
    };

    public static final int SET_ICON = 1;

    /**
     * The tag is replaced before the thread starts, so only the latest request for a given view
     * can pass the handler's check. The text avatar is 45dp square.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                String headText = AvatarUtils.getIMHeadText(userName);
                Bitmap bitmap = AvatarUtils.getTextPic(headText, AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                Map<String, Object> map = new HashMap<>();
                // A null picture URL is passed on as an empty string.
                if (pic == null)
                    map.put("imageUrl", "");
                else
                    map.put("imageUrl", pic);
                map.put("imageBitmap", bitmap);
                map.put("imageView", headView);
                // Inside the Runnable, this is the Runnable itself, the same object set as the tag
                // below.
                map.put("token", this);
                mHandler.obtainMessage(SET_ICON, map).sendToTarget();
            }
        };
        headView.setTag(R.id.headView, run);
        new Thread(run).start();
    }
}
