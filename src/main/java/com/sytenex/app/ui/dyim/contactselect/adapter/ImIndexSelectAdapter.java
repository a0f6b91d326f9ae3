/*
 * Renders sorted IM users as selectable list rows, each with a letter section header, an avatar
 * and a selection mark. getView takes each row's initial from pinyin or name and hides the header
 * when it matches the previous row's initial. It paints the mark from memberAccounts, the
 * multi-select flag and the key manager. Avatars are built on a background thread and handed back
 * through mHandler, where a per-view token drops results meant for a row that has since been
 * recycled.
 */
package com.sytenex.app.ui.dyim.contactselect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.ImUserSort;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImIndexSelectAdapter extends BaseAdapter implements ListAdapter {

    /**
     * Message code for an avatar result posted from setUserHeader's worker thread.
     */
    public static final int SET_ICON = 1;

    private Context mContext;

    /**
     * Accounts in this list are drawn with a grey checked box instead of a selectable one.
     */
    private ArrayList memberAccounts;

    private ArrayList<ImUserSort> mImUserSorts;
    private boolean isMulti;

    /**
     * Optional; while null, no row in multi-select mode is drawn as selected.
     */
    private IKeyMgr keyMgr;

    /**
     * Built without a looper argument, so it runs on the thread that constructed the adapter; each
     * message carries a map with the URL, fallback bitmap, target view and token.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
                String url = (String) resultMap.get("imageUrl");
                Bitmap result = (Bitmap) resultMap.get("imageBitmap");
                ImageView icon = (ImageView) resultMap.get("imageView");
                // Reference comparison with the view's current token: a view rebound since the
                // request holds a newer token, so this stale result is skipped.
                if (icon.getTag(R.id.contacts_item_head) == resultMap.get("imageToken")) {
                    GlideUtils.setGlideImage(mContext, url, result, icon);
                }
            }
        }
    };
    public ImIndexSelectAdapter(Context context, ArrayList<ImUserSort> userSorts,boolean isMulti,ArrayList memberAccounts) {
        mImUserSorts = userSorts;
        mContext = context;
        this.isMulti = isMulti;
        this.memberAccounts = memberAccounts;
    }
    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }

    @Override
    public int getCount() {
        return mImUserSorts.size();
    }

    @Override
    public Object getItem(int position) {
        return mImUserSorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated once and their child views are cached in a ViewHolder tag that
        // recycled views reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_sort, parent, false);
            holder = new ViewHolder();

            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvPinyin = (TextView) convertView.findViewById(R.id.tv_pinyin);
            holder.headView = (CircleImageView) convertView.findViewById(R.id.contacts_item_head);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.imgSelect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImUserSort US = mImUserSorts.get(position);
        String pinyin = US.getPinyin();
        String name = US.getName();

        // Initial of the previous item; "-" when there is none, so the section header shows
        String pre_char = "-";
        if (position != 0) {
            ImUserSort firstSort = mImUserSorts.get(position - 1);

            String firstPinyin = firstSort.getPinyin();
            String firstName = firstSort.getName();
            if (!TextUtils.isEmpty(firstPinyin) || !TextUtils.isEmpty(firstName)) {
                pre_char = String.valueOf(TextUtils.isEmpty(firstPinyin) ? firstName.charAt(0) : firstPinyin.charAt(0));
            }
        }
        String cur_char;
        // The initial comes from pinyin when present, otherwise from name; e.g. pinyin "li" gives
        // "l", and empty pinyin with name "Anna" gives "A". With both empty the initial is "",
        // which never equals pre_char, so the header shows with empty text.
        if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(name)) {
            cur_char = "";
        } else {
            cur_char = String.valueOf(TextUtils.isEmpty(pinyin)
                    ? name.charAt(0) : pinyin.charAt(0));
        }
        // Initials that DigitalUtil.isDigital accepts are folded to "#" on both sides, so such
        // rows group under a single header.
        if (DigitalUtil.isDigital(cur_char)) {
            cur_char = "#";
        }
        if (DigitalUtil.isDigital(pre_char)) {
            pre_char = "#";
        }

        // The comparison ignores case; e.g. previous pinyin "zhao" and current "zhang" both give
        // "z", so the header is hidden and the row continues the section.
        if (cur_char.compareToIgnoreCase(pre_char) == 0) {
            holder.mTvPinyin.setVisibility(View.GONE);
        } else {
            holder.mTvPinyin.setVisibility(View.VISIBLE);
        }

        holder.mTvPinyin.setText(String.valueOf(cur_char.toUpperCase()));

        holder.mTvName.setText(name);

        String avatar = mImUserSorts.get(position).getUserInfo().getAvatar();
        // Each bind starts a new avatar request and replaces the view's token, so any earlier
        // request for this view is ignored when it arrives.
        setUserHeader(avatar,name, holder.headView);

        // Users already in memberAccounts get a visible grey checked box in either mode;
        // membership is tested with contains against the user's account.
        if(memberAccounts!=null && memberAccounts.size()>0 && memberAccounts.contains(mImUserSorts.get(position).getUserInfo().getAccount())){//不可选
            holder.imgSelect.setVisibility(View.VISIBLE);
            holder.imgSelect.setBackgroundResource(R.drawable.nim_contact_checkbox_checked_grey);
        }else {
            // In single-select mode, users who are not already members get no mark at all.
            if(isMulti) {
                if (keyMgr != null && keyMgr.hasKey(mImUserSorts.get(position).getUserInfo().getAccount())) {
                    holder.imgSelect.setBackgroundResource(R.drawable.nim_picker_image_selected);
                } else {
                    holder.imgSelect.setBackgroundResource(R.drawable.nim_contact_checkbox_unchecked);
                }
            }else{
                holder.imgSelect.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Builds a 45dp text avatar from the user's name off the main thread, then posts it together
     * with pic (null turned into "") for GlideUtils.setGlideImage on the handler's thread.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {

        // A fresh Object per call acts as an identity token; only reference equality with the
        // view's tag matters.
        final Object token = new Object();
        headView.setTag(R.id.contacts_item_head, token);
        new Thread(new Runnable() {
            @Override
            public void run() {

                Bitmap headImage = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userName), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));

                Map<String, Object> resultMap = new HashMap<String, Object>();
                resultMap.put("imageUrl", pic == null ? "" : pic);
                resultMap.put("imageBitmap", headImage);
                resultMap.put("imageView", headView);
                resultMap.put("imageToken", token);

                // obtainMessage binds the message to mHandler, so sendToTarget delivers the result
                // on the handler's thread rather than this worker.
                Message message = mHandler.obtainMessage(SET_ICON, resultMap);
                message.sendToTarget();
            }
        }).start();
    }


    static class ViewHolder {
        TextView mTvName;
        TextView mTvPinyin;
        CircleImageView headView;
        ImageView imgSelect;
    }
}
