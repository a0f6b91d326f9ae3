/*
 * Feeds a RecyclerView with community posts held in a caller-supplied ArrayList, choosing for each
 * post a text-only, single-image or multi-image row by the size of its image list.
 * onCreateViewHolder inflates the layout for the type returned by getItemViewType.
 * onBindViewHolder fills in the author, the organization and position line, the relative time, the
 * expandable content and the praise and comment counters, then wires the praise taps and image
 * taps. Row taps and praise taps reach the listeners set through the two setters as adapter
 * positions, and image taps open PicShowActivity with viewer items. Avatars are built on a worker
 * thread and applied through mHandler, and a view tag lets it drop results that arrive after the
 * view was rebound.
 */
package com.sytenex.app.ui.community.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.Userinfo;
import com.sytenex.app.ui.community.model.CommunityInfo;
import com.sytenex.app.ui.community.model.ImgUrl;
import com.sytenex.app.ui.picshow.activity.PicShowActivity;
import com.alnelix.bizbase.picshow.model.ItemPic;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.widget.ExpandableTextView;
import com.alnelix.newhotspot.widget.MyGridView;
import com.alnelix.newhotspot.widget.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommunityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Message code that setUserHeader posts and mHandler checks, so both sides must use the same
     * value.
     */
    public static final int SET_ICON = 1;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<CommunityInfo> list;
    /**
     * A single instance is shared by every row and handed to each ExpandableTextView together with
     * that row's position.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener mItemClickListener;
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Optional; while it is null, praise taps do nothing.
     */
    private OnZanClickListener mOnZanClickListerer;
    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.mOnZanClickListerer = onZanClickListener;
    }
    /**
     * The list is kept by reference, so callers that change it must notify the adapter themselves.
     */
    public CommunityItemAdapter(Context mContext, ArrayList<CommunityInfo> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }
    /**
     * The ordinals serve as the view type integers (TEXT 0, IMG 1, MIMG 2); getItemViewType
     * produces them and onCreateViewHolder matches them.
     */
    public enum CommunityType {
        TEXT, IMG, MIMG
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view = null;
        // Any view type other than TEXT or IMG falls through to the multi-image layout.
        if (viewType == CommunityType.TEXT.ordinal()) {
            view = mInflater.inflate(R.layout.item_community_nopic, parent, false);
            holder = new TextViewHolder(view);
        } else if (viewType == CommunityType.IMG.ordinal()) {
            view = mInflater.inflate(R.layout.item_community_pic, parent, false);
            holder = new ImgViewHolder(view);
        } else {
            view = mInflater.inflate(R.layout.item_community_pics, parent, false);
            holder = new MImgViewHolder(view);
        }
        // The listener is attached once per created view and reads the position from the tag that
        // onBindViewHolder sets. The cast unboxes that tag, so it must hold an Integer before any
        // tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This final copy lets the click listeners below capture the index as it was at bind time.
        final int position1 = position;
        // The three branches below repeat the same header and counter binding and are kept
        // identical, so a change to one must be made in the other two as well.
        CommunityInfo communityInfo = list.get(position);
        if (holder instanceof TextViewHolder) {
            // A fresh Userinfo is made on each bind, and setUserHeader's result is matched to it
            // by identity, so only the newest bind of this view can set its avatar.
            Userinfo userInfo = new Userinfo();
            userInfo.setPicture(communityInfo.getHeadImg());
            userInfo.setName(communityInfo.getName());
            final TextViewHolder tholder = (TextViewHolder) holder;
            setUserHeader(userInfo, tholder.headView);
            // The row click listener created in onCreateViewHolder reads this tag.
            holder.itemView.setTag(position);
            tholder.tv_name.setText(communityInfo.getName());
            // When organization and position are both non-empty they are joined with one space,
            // e.g. "Org" and "Manager" give "Org Manager". If only one is non-empty, that one is
            // shown, and if neither is, the view is hidden. Visibility is set in every case
            // because a recycled holder keeps the previous row's state.
            if (communityInfo.getSelfDefinedOrgName() != null && !communityInfo.getSelfDefinedOrgName().isEmpty()){
                if(communityInfo.getPosition() != null && !communityInfo.getPosition().isEmpty()){
                    tholder.tv_position.setText(communityInfo.getSelfDefinedOrgName()+" "+communityInfo.getPosition());
                }else{
                    tholder.tv_position.setText(communityInfo.getSelfDefinedOrgName());
                }
                tholder.tv_position.setVisibility(View.VISIBLE);
            }else{
                if(communityInfo.getPosition() != null && !communityInfo.getPosition().isEmpty()){
                    tholder.tv_position.setText(communityInfo.getPosition());
                    tholder.tv_position.setVisibility(View.VISIBLE);
                }else{
                    tholder.tv_position.setVisibility(View.GONE);
                }
            }

            tholder.tv_time.setText(TimeDiffUtils.getTime(communityInfo.getTime()));
            tholder.expand_text_view.setText(communityInfo.getContent(), mCollapsedStatus, position1);
            // A count of 0 or less shows the fixed label instead of a number; a count of 3 shows
            // "3".
            if (communityInfo.getPraiseNum() >= 1) {
                tholder.tv_zan_number.setText(communityInfo.getPraiseNum() + "");
            } else {
                tholder.tv_zan_number.setText("赞");
            }
            // Only 0 counts as not praised; any other value picks the pressed icon and the accent
            // colour.
            if (communityInfo.getIsPraise() == 0) {
                tholder.iv_zan.setImageResource(R.drawable.dianzan_icon);
                tholder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                tholder.iv_zan.setImageResource(R.drawable.dianzan_pressed_icon);
                tholder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_EE6316));
            }
            // The comment count follows the same scheme as the praise count: 0 or less shows the
            // fixed label.
            if (communityInfo.getDiscussNum() > 0) {
                tholder.tv_comment_number.setText(communityInfo.getDiscussNum() + "");
            } else {
                tholder.tv_comment_number.setText("留言");
            }

            // A new listener replaces the one from this recycled holder's previous bind and
            // reports the position captured at bind time.
            tholder.rl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnZanClickListerer != null) {
                        mOnZanClickListerer.onZanClick(position1);
                    }
                }
            });

        } else if (holder instanceof ImgViewHolder) {
            // Header and counters are bound exactly as in the text branch.
            Userinfo userInfo = new Userinfo();
            userInfo.setPicture(communityInfo.getHeadImg());
            userInfo.setName(communityInfo.getName());
            final ImgViewHolder tholder = (ImgViewHolder) holder;
            setUserHeader(userInfo, tholder.headView);
            holder.itemView.setTag(position);
            tholder.tv_name.setText(communityInfo.getName());
            if (communityInfo.getSelfDefinedOrgName() != null && !communityInfo.getSelfDefinedOrgName().isEmpty()){
                if(communityInfo.getPosition() != null && !communityInfo.getPosition().isEmpty()){
                    tholder.tv_position.setText(communityInfo.getSelfDefinedOrgName()+" "+communityInfo.getPosition());
                }else{
                    tholder.tv_position.setText(communityInfo.getSelfDefinedOrgName());
                }
                tholder.tv_position.setVisibility(View.VISIBLE);
            }else{
                if(communityInfo.getPosition() != null && !communityInfo.getPosition().isEmpty()){
                    tholder.tv_position.setText(communityInfo.getPosition());
                    tholder.tv_position.setVisibility(View.VISIBLE);
                }else{
                    tholder.tv_position.setVisibility(View.GONE);
                }
            }
            tholder.tv_time.setText(TimeDiffUtils.getTime(communityInfo.getTime()));
            tholder.expand_text_view.setText(communityInfo.getContent(), mCollapsedStatus, position1);
            if (communityInfo.getPraiseNum() >= 1) {
                tholder.tv_zan_number.setText(communityInfo.getPraiseNum() + "");
            } else {
                tholder.tv_zan_number.setText("赞");
            }
            if (communityInfo.getIsPraise() == 0) {
                tholder.iv_zan.setImageResource(R.drawable.dianzan_icon);
                tholder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                tholder.iv_zan.setImageResource(R.drawable.dianzan_pressed_icon);
                tholder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_EE6316));
            }
            if (communityInfo.getDiscussNum() > 0) {
                tholder.tv_comment_number.setText(communityInfo.getDiscussNum() + "");
            } else {
                tholder.tv_comment_number.setText("留言");
            }

            // getItemViewType assigns this type only when the image list has exactly one entry, so
            // get(0) is present. The thumbnail loads from the stored URL as it is, including any
            // "/app1" suffix.
            GlideUtils.setGlideRoundImage(mContext, communityInfo.getImageList().get(0).getUrl(), R.drawable.zhanweitu,2, tholder.iv_img);
            // This local shadows the adapter's list field for the rest of the branch; it holds the
            // viewer items for PicShowActivity.
            final ArrayList list = new ArrayList<>();

            String picUrl,longPicUrl;
            // A URL ending in "/app1" is kept whole as the long picture, and the form with "/app1"
            // removed becomes the normal picture, so "p/a.jpg/app1" gives picUrl "p/a.jpg". Any
            // other URL is used for both. replace removes every occurrence of "/app1", not only
            // the one at the end.
            if (communityInfo.getImageList().get(0).getUrl().endsWith("/app1")){
                longPicUrl = communityInfo.getImageList().get(0).getUrl();
                picUrl = longPicUrl.replace("/app1", "");
            }else{
                picUrl = communityInfo.getImageList().get(0).getUrl();
                longPicUrl = picUrl;
            }

            list.add(ItemPic.getItemCluePic(picUrl, longPicUrl));
            tholder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer opens at index 0, the only item.
                    PicShowActivity.gotoActivity(mContext, list, 0);
                }
            });
            tholder.rl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnZanClickListerer != null) {
                        mOnZanClickListerer.onZanClick(position1);
                    }
                }
            });

        } else if (holder instanceof MImgViewHolder) {
            // Header and counters are bound as in the text branch.
            Userinfo userInfo = new Userinfo();
            userInfo.setPicture(communityInfo.getHeadImg());
            userInfo.setName(communityInfo.getName());
            final MImgViewHolder tholder = (MImgViewHolder) holder;
            setUserHeader(userInfo, tholder.headView);
            holder.itemView.setTag(position);
            tholder.tv_name.setText(communityInfo.getName());
            if (communityInfo.getSelfDefinedOrgName() != null && !communityInfo.getSelfDefinedOrgName().isEmpty()){
                if(communityInfo.getPosition() != null && !communityInfo.getPosition().isEmpty()){
                    tholder.tv_position.setText(communityInfo.getSelfDefinedOrgName()+" "+communityInfo.getPosition());
                }else{
                    tholder.tv_position.setText(communityInfo.getSelfDefinedOrgName());
                }
                tholder.tv_position.setVisibility(View.VISIBLE);
            }else{
                if(communityInfo.getPosition() != null && !communityInfo.getPosition().isEmpty()){
                    tholder.tv_position.setText(communityInfo.getPosition());
                    tholder.tv_position.setVisibility(View.VISIBLE);
                }else{
                    tholder.tv_position.setVisibility(View.GONE);
                }
            }
            tholder.tv_time.setText(TimeDiffUtils.getTime(communityInfo.getTime()));
            tholder.expand_text_view.setText(communityInfo.getContent(), mCollapsedStatus, position1);
            if (communityInfo.getPraiseNum() >= 1) {
                tholder.tv_zan_number.setText(communityInfo.getPraiseNum() + "");
            } else {
                tholder.tv_zan_number.setText("赞");
            }
            if (communityInfo.getIsPraise() == 0) {
                tholder.iv_zan.setImageResource(R.drawable.dianzan_icon);
                tholder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                tholder.iv_zan.setImageResource(R.drawable.dianzan_pressed_icon);
                tholder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_EE6316));
            }
            if (communityInfo.getDiscussNum() > 0) {
                tholder.tv_comment_number.setText(communityInfo.getDiscussNum() + "");
            } else {
                tholder.tv_comment_number.setText("留言");
            }

            // A new grid adapter is created on each bind and fed the post's image list directly.
            GridViewAdapter adapter = new GridViewAdapter(communityInfo.getImageList());
            tholder.gridView.setAdapter(adapter);
            final ArrayList list = new ArrayList<>();
            // The items are built in the same order as the grid's entries, so tapping grid index i
            // opens the viewer on the same picture. Each URL gets the same "/app1" handling as in
            // the single-image branch.
            for (int i = 0; i < communityInfo.getImageList().size(); i++) {
                String picUrl,longPicUrl;
                if (communityInfo.getImageList().get(i).getUrl().endsWith("/app1")){
                    longPicUrl = communityInfo.getImageList().get(i).getUrl();
                    picUrl = longPicUrl.replace("/app1", "");
                }else{
                    picUrl = communityInfo.getImageList().get(i).getUrl();
                    longPicUrl = picUrl;
                }
                list.add(ItemPic.getItemCluePic(picUrl, longPicUrl));
            }
            tholder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // i is the tapped cell's index and becomes the starting item in the viewer.
                    PicShowActivity.gotoActivity(mContext, list, i);
                }
            });
            tholder.rl_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnZanClickListerer != null) {
                        mOnZanClickListerer.onZanClick(position1);
                    }
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind or type lookup runs.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnZanClickListener {
        void onZanClick(int position);
    }


    /**
     * Holder for the single-image layout; its views are looked up once here and reused on every
     * bind. itemView is the same view the superclass holds.
     */
    public class ImgViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        CircleImageView headView;
        TextView tv_name, tv_position, tv_time, tv_zan_number, tv_comment_number;
        ImageView iv_zan, iv_img;
        ExpandableTextView expand_text_view;
        View view1;
        LinearLayout rl_zan;
        TextView tv_show_more_comments;

        public ImgViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            headView = (CircleImageView) itemView.findViewById(R.id.headView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_zan_number = (TextView) itemView.findViewById(R.id.tv_zan_number);
            iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_comment_number = (TextView) itemView.findViewById(R.id.tv_comment_number);
            expand_text_view = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            view1 = itemView.findViewById(R.id.view1);
            rl_zan = (LinearLayout) itemView.findViewById(R.id.rl_zan);
        }
    }

    /**
     * Holder for the multi-image layout, whose gridview shows the thumbnails through
     * GridViewAdapter.
     */
    public class MImgViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        CircleImageView headView;
        TextView tv_name, tv_position, tv_time, tv_zan_number, tv_comment_number;
        ImageView iv_zan;
        MyGridView gridView;
        ExpandableTextView expand_text_view;
        View view1;
        LinearLayout rl_zan;

        public MImgViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headView = (CircleImageView) itemView.findViewById(R.id.headView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_zan_number = (TextView) itemView.findViewById(R.id.tv_zan_number);
            iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
            gridView = (MyGridView) itemView.findViewById(R.id.gridview);
            tv_comment_number = (TextView) itemView.findViewById(R.id.tv_comment_number);
            expand_text_view = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            view1 = itemView.findViewById(R.id.view1);
            rl_zan = (LinearLayout) itemView.findViewById(R.id.rl_zan);
        }
    }

    /**
     * Holder for the text-only layout, with only the header, content and counter views.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        CircleImageView headView;
        TextView tv_name, tv_position, tv_time, tv_zan_number, tv_comment_number;
        ImageView iv_zan;
        ExpandableTextView expand_text_view;
        View view1;
        LinearLayout rl_zan;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headView = (CircleImageView) itemView.findViewById(R.id.headView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_zan_number = (TextView) itemView.findViewById(R.id.tv_zan_number);
            iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
            tv_comment_number = (TextView) itemView.findViewById(R.id.tv_comment_number);
            expand_text_view = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
            view1 = itemView.findViewById(R.id.view1);
            rl_zan = (LinearLayout) itemView.findViewById(R.id.rl_zan);
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // A null or empty image list gives TEXT, exactly one image gives IMG, and two or more give
        // MIMG. A list of size 2 already matches the first test, so the IMG test only ever sees
        // size 1.
        if (list.get(position).getImageList() != null && list.get(position).getImageList().size() >= 2) {
            return CommunityType.MIMG.ordinal();
        } else if (list.get(position).getImageList() != null && list.get(position).getImageList().size() >= 1 && list.get(position).getImageList().size() < 3) {
            return CommunityType.IMG.ordinal();
        } else {
            return CommunityType.TEXT.ordinal();
        }

    }

    /**
     * Builds a 45dp square text avatar from the name off the main thread, then posts the picture
     * URL, that bitmap, the userinfo and the target view to mHandler under SET_ICON. The map keys must match
     * those read in handleMessage. A null userinfo posts nothing.
     */
    public void setUserHeader(final Userinfo userinfo, final ImageView headView) {
        final ArrayList<Map<String, Object>> listUser = new ArrayList<Map<String, Object>>();
        // The tag is set on the calling thread before the worker starts. A later bind of the same
        // view replaces it, and the older result is then discarded in handleMessage.
        headView.setTag(R.id.headView, userinfo);
        // Each bind starts its own thread, so building the text avatar stays off the calling
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (userinfo != null) {
                    // The placeholder is 45 dp square, converted to pixels by AvatarUtils.
                    Bitmap textPic = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userinfo.getName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    Map<String, Object> map = new HashMap<>();
                    map.put("imageUrl", userinfo.getPicture());
                    map.put("imageBitmap", textPic);
                    map.put("imageView", headView);
                    map.put("userInfo", userinfo);
                    mHandler.obtainMessage(SET_ICON, map).sendToTarget();
                }

            }
        }).start();

    }

    /**
     * 主线程中的handler
     */
    Handler mHandler = new Handler() {
        // mHandler is created without a Looper argument, so handleMessage runs on the thread that
        // constructed the adapter. That thread must be the main thread for the ImageView update to
        // be allowed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                String imageUrl = (String) map.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) map.get("imageBitmap");
                ImageView imageView = (ImageView) map.get("imageView");
                // This is a reference comparison: the view's current tag must be the very Userinfo
                // that was posted. Otherwise the view has since been bound to another row, and the
                // result is dropped.
                if (imageView.getTag(R.id.headView) != map.get("userInfo")) {
                    return;
                }
                // GlideUtils receives both the picture URL and the generated text bitmap.
                GlideUtils.setGlideImage(mContext, imageUrl, imageBitmap, imageView);
            }
        }
    };

    /**
     * Per-post adapter for the multi-image grid; it holds the post's ImgUrl list by reference and
     * shows one rounded thumbnail per entry.
     */
    public class GridViewAdapter extends BaseAdapter {
        private ArrayList<ImgUrl> imgUrls;

        public GridViewAdapter(ArrayList<ImgUrl> imgs) {
            this.imgUrls = imgs;
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the URL string rather than the ImgUrl, and getView passes that string to the
            // loader.
            return imgUrls.get(position).getUrl();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicViewHolder holder;
            // New cells inflate item_pic and store a PicViewHolder in their tag; reused cells read
            // it back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic, null);
                holder = new PicViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (PicViewHolder) convertView.getTag();
            }
            // Uses the same rounded loading and placeholder as the single-image row.
            GlideUtils.setGlideRoundImage(mContext, getItem(position), R.drawable.zhanweitu,2, holder.imageView);
            return convertView;
        }
    }

    /**
     * Caches the cell's image view in the convertView tag.
     */
    public class PicViewHolder {
        private ImageView imageView;
    }

}
