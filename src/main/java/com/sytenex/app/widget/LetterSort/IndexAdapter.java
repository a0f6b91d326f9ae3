/*
 * Binds a list of UserSort entries to item_sort rows, with a name, an avatar and a letter header.
 * A header shows only where the first letter changes from the row above, with digit-led names
 * grouped under "#", so the list must arrive sorted. setUserHeader draws a text avatar on a new
 * thread and posts it with the picture url to mHandler, which calls GlideUtils. A token tagged on
 * the head view lets handleMessage drop results meant for a row that has since been rebound. This
 * adapter's SET_ICON equals ImIndexAdapter's, but each adapter posts only to its own handler.
 */
package com.sytenex.app.widget.LetterSort;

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
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IndexAdapter extends BaseAdapter implements ListAdapter {

    @Override
    public int getCount() {
        // The count is the size of the list given to the constructor, so it changes with that
        // list.
        return mUserSorts.size();
    }

    private ArrayList<UserSort> mUserSorts;
    private Context mContext;

    public static final int SET_ICON = 1;
    /**
     * Bound to the looper of the thread that creates the adapter, so avatar results are applied
     * there and not on the worker threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                String pic = (String) map.get("imageUrl");
                Bitmap bitmap = (Bitmap) map.get("imageBitmap");
                ImageView imageView = (ImageView) map.get("imageView");
                // Reference comparison: a newer setUserHeader call on the same view stores a new
                // Object, so an older pending result fails this test and is ignored.
                if (imageView.getTag(R.id.contacts_item_head) != map.get("token")) {
                    return;
                }
                GlideUtils.setGlideImage(mContext, pic, bitmap, imageView);
            }
        }

    };

    public IndexAdapter(Context context, ArrayList<UserSort> sorts) {
        // Stores the caller's list reference, not a copy.
        mUserSorts = sorts;
        mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            return mUserSorts.get(0);
        }
        return mUserSorts.get(position - 1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once per new row; recycled rows get their holder back
        // from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false);
            holder = new ViewHolder();
            holder.mTvName = convertView.findViewById(R.id.tv_name);
            holder.mTvPinyin = convertView.findViewById(R.id.tv_pinyin);

            holder.headView = (CircleImageView) convertView.findViewById(R.id.contacts_item_head);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserSort sort = mUserSorts.get(position);
        String pinyin = sort.getPinyin();
        String name = sort.getName();
        String currentLetter = "";
        //首位字母
        if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(name)) {
            currentLetter = "";
        } else {
            // Prefers the pinyin's first character and falls back to the name's. For example "李四"
            // with pinyin "LISI" yields "L", and a name like "Anna", which yields empty pinyin,
            // yields "A".
            currentLetter = String.valueOf(TextUtils.isEmpty(pinyin) ? name.charAt(0) : pinyin.charAt(0));
        }

        //获取上一个拼音首字母
        String previewLetter = "-";
        // The first row keeps previewLetter "-", so its header shows unless its own letter is "-".
        if (position != 0) {//开头不判定
            UserSort sort1 = mUserSorts.get(position - 1);
            String pinyin1 = sort1.getPinyin();
            String name1 = sort1.getName();
            if (TextUtils.isEmpty(pinyin1) && TextUtils.isEmpty(name1)) {
                previewLetter = "-";
            } else {
                previewLetter = String.valueOf(TextUtils.isEmpty(pinyin1) ? name1.charAt(0) : pinyin1.charAt(0));
            }
        }

        // After this mapping, rows such as "3M" and "7Up" both compare as "#", so only the first
        // of them shows a header.
        if (DigitalUtil.isDigital(currentLetter)) { //数字都移动到#中
            currentLetter = "#";
        }
        if (DigitalUtil.isDigital(previewLetter)) { //数字都移动到#中
            previewLetter = "#";
        }

        //比较字母是否相同
        holder.mTvPinyin.setVisibility(currentLetter.compareToIgnoreCase(previewLetter) == 0 ? View.GONE : View.VISIBLE);
        // The header text is uppercased for display; visibility was already decided on a
        // case-insensitive comparison.
        holder.mTvPinyin.setText(String.valueOf(currentLetter.toUpperCase()));

        holder.mTvName.setText(name);

        // The entry must have been built from an ItemsBean, because only that constructor sets the
        // bean whose picture url is used here.
        setUserHeader(mUserSorts.get(position).getmItemsBean().getPicture(), name, holder.headView);
        return convertView;
    }

    /**
     * Holds the three views of one row so that rebinding skips findViewById.
     */
    static class ViewHolder {
        TextView mTvName;
        TextView mTvPinyin;
        CircleImageView headView;
    }

    /**
     * Tags headView with a fresh token, then draws the avatar on a new thread and posts it to
     * mHandler.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {
        final Object token = new Object();
        // Must happen before the thread starts, so a result arriving from this call is matched
        // against its own token.
        headView.setTag(R.id.contacts_item_head, token);
        new Thread(new Runnable() { // 新开一个线程

            @Override
            public void run() {
                // The text avatar is drawn off the calling thread at 45dp by 45dp, converted to
                // pixels.
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userName), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                //用于给Glide传递参数
                Map<String, Object> map = new HashMap<String, Object>();
                // Null urls become "" before reaching handleMessage.
                map.put("imageUrl", pic == null ? "" : pic);
                map.put("imageBitmap", bitmap);
                map.put("imageView", headView);
                map.put("token", token);

                mHandler.obtainMessage(SET_ICON, map).sendToTarget();
            }
        }).start();
    }
}
