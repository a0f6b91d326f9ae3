/*
 * Binds a list of ImUserSort entries to item_sort rows, each with a name, an avatar and a letter
 * header. A header shows only where a row's first letter differs from the previous row's, and
 * names that start with a digit are grouped under "#". The list must already be sorted, for
 * example by ImUserSort.compareTo, or one letter gets several headers. Avatars are built by
 * setUserHeader on a new background thread and posted to mHandler, which passes them to
 * GlideUtils. A token stored as a tag on the head view ties each posted result to the latest
 * request for that view.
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

public class ImIndexAdapter extends BaseAdapter implements ListAdapter {

    @Override
    public int getCount() {
        // The count always follows the current size of the list passed to the constructor.
        return mImUserSorts.size();
    }

    private ArrayList<ImUserSort> mImUserSorts;
    private Context mContext;

    public static final int SET_ICON = 0x0001;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the adapter,
     * and handleMessage runs there rather than on the avatar threads.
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
                // Identity check against the token from setUserHeader. If row A scrolls away and
                // the view is rebound to user B before A's bitmap arrives, the tag now holds B's
                // newer token, so A's result is dropped.
                if (imageView.getTag(R.id.contacts_item_head) != map.get("token")) {
                    return;
                }
                GlideUtils.setGlideImage(mContext, pic, bitmap, imageView);
            }
        }

    };

    public ImIndexAdapter(Context context, ArrayList<ImUserSort> sorts) {
        // Keeps the caller's list object itself rather than a copy.
        mImUserSorts = sorts;
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mImUserSorts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row and looks up its views only when no recycled view is supplied; recycled
        // rows reuse the holder stored in their tag.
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
        ImUserSort sort = mImUserSorts.get(position);
        String pinyin = sort.getPinyin();
        String name = sort.getName();
        String currentLetter = "";
        //首位字母
        if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(name)) {
            currentLetter = "";
        } else {
            // Uses the first character of the pinyin when there is one, otherwise the first
            // character of the name. For example "张三" gives "Z", and "9Lives", which has no
            // pinyin, gives "9".
            currentLetter = String.valueOf(TextUtils.isEmpty(pinyin) ? name.charAt(0) : pinyin.charAt(0));
        }

        // Starts as "-" so that the first row, which has no predecessor, normally differs from it
        // and shows its header.
        String previewLetter = "-";
        // At position 0 sort1 is null, so both pinyin1 and name1 are null and previewLetter stays
        // "-".
        ImUserSort sort1 = position > 0 ? mImUserSorts.get(position - 1) : null;
        String pinyin1 = sort1 == null ? null : sort1.getPinyin();
        String name1 = sort1 == null ? null : sort1.getName();
        if (TextUtils.isEmpty(pinyin1) && TextUtils.isEmpty(name1)) {
            previewLetter = "-";
        } else {
            previewLetter = String.valueOf(TextUtils.isEmpty(pinyin1) ? name1.charAt(0) : pinyin1.charAt(0));
        }

        // Both letters are mapped, so consecutive digit-led names such as "1a" then "2b" both
        // become "#", and the second row hides its header.
        if (DigitalUtil.isDigital(currentLetter)) { //数字都移动到#中
            currentLetter = "#";
        }
        if (DigitalUtil.isDigital(previewLetter)) { //数字都移动到#中
            previewLetter = "#";
        }

        //比较字母是否相同
        holder.mTvPinyin.setVisibility(currentLetter.compareToIgnoreCase(previewLetter) == 0 ? View.GONE : View.VISIBLE);
        // The text is set even when the header is hidden. Uppercasing shows "z" as "Z", and the
        // case-insensitive comparison above already treats "z" after "Z" as the same group.
        holder.mTvPinyin.setText(String.valueOf(currentLetter.toUpperCase()));
        holder.mTvName.setText(name);

        ImUserSort sort2 = mImUserSorts.get(position);
        // This element must carry user info, which only the NimUserInfo constructor of ImUserSort
        // sets; its avatar is the image source.
        if (sort2 != null) {
            setUserHeader(sort2.getUserInfo().getAvatar(), sort2.getName(), holder.headView);
        }

        return convertView;
    }

    /**
     * Caches the row's views so that getView does not look them up again on each rebind.
     */
    static class ViewHolder {
        TextView mTvName;
        TextView mTvPinyin;
        CircleImageView headView;
    }

    /**
     * Each call starts a new thread and replaces the view's token. Only the most recent call for a
     * given head view can reach GlideUtils.
     */
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {
        final Object token = new Object();
        // Set on the calling thread before the worker starts, so handleMessage compares against
        // this call's token.
        headView.setTag(R.id.contacts_item_head, token);
        new Thread(new Runnable() { // 新开一个线程

            @Override
            public void run() {
                // Draws a text avatar from the user name on the worker thread, 45dp square in
                // pixels.
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userName), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                //用于给Glide传递参数
                Map<String, Object> map = new HashMap<String, Object>();
                // A null picture url is passed on as "", so handleMessage never reads a null url.
                map.put("imageUrl", pic == null ? "" : pic);
                map.put("imageBitmap", bitmap);
                map.put("imageView", headView);
                map.put("token", token);

                // The map holds exactly the keys that handleMessage reads.
                mHandler.obtainMessage(SET_ICON, map).sendToTarget();
            }
        }).start();
    }
}
