/*
 * Shows a list of community posts in a RecyclerView, picking one of three row layouts by how many
 * images a post carries: none, exactly one, or two or more. getItemViewType maps each post to an
 * enum ordinal, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills in author, position line, time, expandable text, like and comment counts, and images. Taps
 * on a row and on its delete icon are forwarded with the row position to listeners the caller
 * sets. Avatars are prepared on a background thread and handed back through mHandler, and a view
 * tag is used to drop results for rows that were rebound meanwhile.
 */
package com.sytenex.app.ui.mycommunity.adapter;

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
import android.widget.TextView;

import com.alnelix.bizbase.utils.BizUtils;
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

public class MyCommunityItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Message code for a prepared avatar result; setUserHeader posts it and mHandler.handleMessage
     * switches on it.
     */
    public static final int SET_ICON = 1;
    private Context mContext;
    private LayoutInflater mInflater;//LayoutInflater对象将xml布局转化为View对象
    /**
     * Receives the row position on a tap anywhere on the row; while null, row taps do nothing.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Receives the row position when the delete icon is tapped; while null, those taps do nothing.
     */
    private OnDeleteItemClickListener mDeleteItemClickListener;
    /**
     * The same list object the caller passed in, not a copy; may be null, which getItemCount
     * treats as empty.
     */
    private ArrayList<CommunityInfo> list;
    /**
     * Expand/collapse state of post texts, passed to ExpandableTextView together with the adapter
     * position on each bind, and shared by all three row types.
     */
    private SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    /**
     * Callback for taps on a whole row; the int is the adapter position stored in the row's tag at
     * bind time.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setDeleteItemClickListener(OnDeleteItemClickListener clickListener) {
        this.mDeleteItemClickListener = clickListener;
    }

    /**
     * Separate callback for the delete icon; the int is the position captured when that row was
     * last bound.
     */
    public interface OnDeleteItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * The inflater is built once from the context and reused for every row layout.
     */
    public MyCommunityItemAdapter(Context context, ArrayList<CommunityInfo> list) {
        this.mContext = context;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only the ordinals are used, as RecyclerView view-type ints: getItemViewType returns them and
     * onCreateViewHolder compares against them.
     */
    public enum CommunityType {
        TEXT,
        IMG,
        MIMG
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View mView;
        // Any view type other than TEXT or IMG falls through to the multi-image layout.
        if (viewType == CommunityType.TEXT.ordinal()) {
            mView = mInflater.inflate(R.layout.item_community_nopic, parent,
                    false);
            holder = new TextViewHolder(mView);
        } else if (viewType == CommunityType.IMG.ordinal()) {
            mView = mInflater.inflate(R.layout.item_community_pic, parent,
                    false);
            holder = new ImgViewHolder(mView);
        } else {
            mView = mInflater.inflate(R.layout.item_community_pics, parent,
                    false);
            holder = new MImgViewHolder(mView);
        }
        // One listener per inflated row, set here rather than in bind; it reads the position from
        // the tag that onBindViewHolder puts on itemView, so the reported position follows
        // whichever post the recycled row currently shows.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Unboxing cast: the tag must be an Integer, which each branch of
                    // onBindViewHolder sets on itemView.
                    mItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // All three branches repeat the same header, text and count logic for their own holder
        // class; only the image handling differs.
        final CommunityInfo info = list.get(position);
        if (holder instanceof TextViewHolder) {
            // A new Userinfo per bind carries name and picture to setUserHeader; its object
            // identity is what lets the handler recognise stale avatar results.
            Userinfo mUserinfo = new Userinfo();
            mUserinfo.setPicture(info.getHeadImg());
            mUserinfo.setName(info.getName());
            TextViewHolder viewHolder = ((TextViewHolder) holder);
            setUserHeader(mUserinfo, viewHolder.headView);
            // Read back by the row click listener set in onCreateViewHolder.
            viewHolder.itemView.setTag(position);
            viewHolder.tv_name.setText(info.getName());
            // Position line: org name and position are joined by a space when both are non-empty,
            // e.g. "Sales" and "Lead" give "Sales Lead"; either one alone is shown as is; with
            // neither, the view is hidden.
            if (info.getSelfDefinedOrgName() != null && !info.getSelfDefinedOrgName().isEmpty()) {
                if (info.getPosition() != null && !info.getPosition().isEmpty()) {
                    viewHolder.tv_position.setText(info.getSelfDefinedOrgName() + " " + info.getPosition());
                } else {
                    viewHolder.tv_position.setText(info.getSelfDefinedOrgName());
                }
                viewHolder.tv_position.setVisibility(View.VISIBLE);
            } else if (info.getPosition() != null && !info.getPosition().isEmpty()) {
                viewHolder.tv_position.setText(info.getPosition());
                viewHolder.tv_position.setVisibility(View.VISIBLE);
            } else {
                // GONE so the line takes no space; the VISIBLE calls above restore it when a
                // recycled row gets a post that has one.
                viewHolder.tv_position.setVisibility(View.GONE);
            }
            // BizUtils.timeConversion turns the post time into display text using the context.
            viewHolder.tv_time.setText(BizUtils.timeConversion(mContext, info.getTime()));
            viewHolder.expand_text_view.setText(info.getContent(), mCollapsedStatus, position);
            // A count of 0 or less shows the fixed label instead of a number; 1 and up show the
            // number, e.g. 12 shows "12".
            if (info.getPraiseNum() >= 1) {
                viewHolder.tv_zan_number.setText(info.getPraiseNum() + "");
            } else {
                viewHolder.tv_zan_number.setText("赞");
            }
            // 0 selects the plain icon and grey count; any other value, not only 1, selects the
            // pressed icon and orange count.
            if (info.getIsPraise() == 0) {
                viewHolder.iv_zan.setImageResource(R.drawable.dianzan_icon);
                viewHolder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                viewHolder.iv_zan.setImageResource(R.drawable.dianzan_pressed_icon);
                viewHolder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_EE6316));
            }
            // Same rule for comments: a positive count is shown, otherwise the fixed label.
            if (info.getDiscussNum() > 0) {
                viewHolder.tv_comment_number.setText(info.getDiscussNum() + "");
            } else {
                viewHolder.tv_comment_number.setText("留言");
            }
            // Set VISIBLE in every branch, so the delete icon shows on all rows of this list.
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            // The listener is replaced on each bind and reports the position from this row's most
            // recent bind.
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteItemClickListener != null) {
                        mDeleteItemClickListener.onItemClick(position);
                    }
                }
            });
        } else if (holder instanceof ImgViewHolder) {
            Userinfo mUserinfo = new Userinfo();
            mUserinfo.setPicture(info.getHeadImg());
            mUserinfo.setName(info.getName());
            ImgViewHolder viewHolder = ((ImgViewHolder) holder);
            setUserHeader(mUserinfo, viewHolder.headView);
            viewHolder.itemView.setTag(position);
            viewHolder.tv_name.setText(info.getName());
            if (info.getSelfDefinedOrgName() != null && !info.getSelfDefinedOrgName().isEmpty()) {
                if (info.getPosition() != null && !info.getPosition().isEmpty()) {
                    viewHolder.tv_position.setText(info.getSelfDefinedOrgName() + " " + info.getPosition());
                } else {
                    viewHolder.tv_position.setText(info.getSelfDefinedOrgName());
                }
                viewHolder.tv_position.setVisibility(View.VISIBLE);
            } else if (info.getPosition() != null && !info.getPosition().isEmpty()) {
                viewHolder.tv_position.setText(info.getPosition());
                viewHolder.tv_position.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_position.setVisibility(View.GONE);
            }
            viewHolder.tv_time.setText(BizUtils.timeConversion(mContext, info.getTime()));
            viewHolder.expand_text_view.setText(info.getContent(), mCollapsedStatus, position);
            if (info.getPraiseNum() >= 1) {
                viewHolder.tv_zan_number.setText(info.getPraiseNum() + "");
            } else {
                viewHolder.tv_zan_number.setText("赞");
            }
            if (info.getIsPraise() == 0) {
                viewHolder.iv_zan.setImageResource(R.drawable.dianzan_icon);
                viewHolder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                viewHolder.iv_zan.setImageResource(R.drawable.dianzan_pressed_icon);
                viewHolder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_EE6316));
            }
            if (info.getDiscussNum() > 0) {
                viewHolder.tv_comment_number.setText(info.getDiscussNum() + "");
            } else {
                viewHolder.tv_comment_number.setText("留言");
            }
            // Only the first image is shown in this layout, loaded rounded with radius 5 and the
            // placeholder drawable passed to GlideUtils.
            GlideUtils.setGlideRoundImage(mContext, info.getImageList().get(0).getUrl(), R.drawable.zhanweitu, 5, viewHolder.iv_img);
            final ArrayList<ItemPic> itemPics = new ArrayList<>();
            String url;
            String originalUrl;
            // A URL ending in /app1 is used as the displayed form, and the original is that URL
            // with /app1 removed, e.g. "host/p.jpg/app1" gives "host/p.jpg"; String.replace
            // removes every occurrence, not only the trailing one. Other URLs serve as both.
            if (info.getImageList().get(0).getUrl().endsWith("/app1")) {
                url = info.getImageList().get(0).getUrl();
                originalUrl = url.replace("/app1", "");
            } else {
                url = info.getImageList().get(0).getUrl();
                originalUrl = url;
            }
            // A one-entry list handed to PicShowActivity, which is opened at index 0.
            itemPics.add(ItemPic.getItemCluePic(originalUrl, url));
            viewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicShowActivity.gotoActivity(mContext, itemPics, 0);
                }
            });
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteItemClickListener != null) {
                        mDeleteItemClickListener.onItemClick(position);
                    }
                }
            });
        } else if (holder instanceof MImgViewHolder) {
            Userinfo mUserinfo = new Userinfo();
            mUserinfo.setPicture(info.getHeadImg());
            mUserinfo.setName(info.getName());
            MImgViewHolder viewHolder = ((MImgViewHolder) holder);
            setUserHeader(mUserinfo, viewHolder.headView);
            viewHolder.itemView.setTag(position);
            viewHolder.tv_name.setText(info.getName());
            if (info.getSelfDefinedOrgName() != null && !info.getSelfDefinedOrgName().isEmpty()) {
                if (info.getPosition() != null && !info.getPosition().isEmpty()) {
                    viewHolder.tv_position.setText(info.getSelfDefinedOrgName() + " " + info.getPosition());
                } else {
                    viewHolder.tv_position.setText(info.getSelfDefinedOrgName());
                }
                viewHolder.tv_position.setVisibility(View.VISIBLE);
            } else if (info.getPosition() != null && !info.getPosition().isEmpty()) {
                viewHolder.tv_position.setText(info.getPosition());
                viewHolder.tv_position.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_position.setVisibility(View.GONE);
            }
            viewHolder.tv_time.setText(BizUtils.timeConversion(mContext, info.getTime()));
            viewHolder.expand_text_view.setText(info.getContent(), mCollapsedStatus, position);
            if (info.getPraiseNum() >= 1) {
                viewHolder.tv_zan_number.setText(info.getPraiseNum() + "");
            } else {
                viewHolder.tv_zan_number.setText("赞");
            }
            if (info.getIsPraise() == 0) {
                viewHolder.iv_zan.setImageResource(R.drawable.dianzan_icon);
                viewHolder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            } else {
                viewHolder.iv_zan.setImageResource(R.drawable.dianzan_pressed_icon);
                viewHolder.tv_zan_number.setTextColor(mContext.getResources().getColor(R.color.color_EE6316));
            }
            if (info.getDiscussNum() > 0) {
                viewHolder.tv_comment_number.setText(info.getDiscussNum() + "");
            } else {
                viewHolder.tv_comment_number.setText("留言");
            }
            // The grid gets a fresh adapter over this post's image list on every bind.
            viewHolder.gridView.setAdapter(new GridViewAdapter(info.getImageList()));
            // Built in the same order as the grid's image list, so a grid cell index is also the
            // index into this list, e.g. tapping the third cell opens the viewer at index 2.
            final ArrayList<ItemPic> itemPics = new ArrayList<>();
            for (int i = 0; i < info.getImageList().size(); i++) {
                String url;
                String originalUrl;
                // Same /app1 rule as the single-image branch.
                if (info.getImageList().get(i).getUrl().endsWith("/app1")) {
                    url = info.getImageList().get(i).getUrl();
                    originalUrl = url.replace("/app1", "");
                } else {
                    url = info.getImageList().get(i).getUrl();
                    originalUrl = url;
                }
                itemPics.add(ItemPic.getItemCluePic(originalUrl, url));
            }
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the tapped grid cell; it shadows the row position of
                    // onBindViewHolder.
                    PicShowActivity.gotoActivity(mContext, itemPics, position);
                }
            });
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteItemClickListener != null) {
                        mDeleteItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so getItemViewType and onBindViewHolder are never asked
        // for a position then.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Image count decides the layout: null or empty gives TEXT, exactly one gives IMG, two or
        // more give MIMG; e.g. 3 images return MIMG because this first test matches before the IMG
        // test is reached.
        if (list.get(position).getImageList() != null
                && list.get(position).getImageList().size() >= 2) {
            return CommunityType.MIMG.ordinal();
        } else if (list.get(position).getImageList() != null
                && list.get(position).getImageList().size() >= 1
                && list.get(position).getImageList().size() < 3) {
            return CommunityType.IMG.ordinal();
        } else {
            return CommunityType.TEXT.ordinal();
        }
    }

    /**
     * Views for a text-only post, looked up once per inflated row so binding does no findViewById
     * calls.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tv_name;
        TextView tv_position;
        TextView tv_time;
        TextView tv_zan_number;
        TextView tv_comment_number;
        ExpandableTextView expand_text_view;
        ImageView iv_zan;
        ImageView iv_delete;
        CircleImageView headView;
        View view1;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headView = itemView.findViewById(R.id.headView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_position = itemView.findViewById(R.id.tv_position);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_zan_number = itemView.findViewById(R.id.tv_zan_number);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            tv_comment_number = itemView.findViewById(R.id.tv_comment_number);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            view1 = itemView.findViewById(R.id.view1);
            expand_text_view = itemView.findViewById(R.id.expand_text_view);
        }
    }

    /**
     * Same views as TextViewHolder plus the single image view iv_img.
     */
    public class ImgViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tv_name;
        TextView tv_position;
        TextView tv_time;
        TextView tv_show_more_comments;
        ExpandableTextView expand_text_view;
        ImageView iv_zan;
        ImageView iv_img;
        ImageView iv_delete;
        TextView tv_zan_number;
        TextView tv_comment_number;
        CircleImageView headView;
        View view1;

        public ImgViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headView = itemView.findViewById(R.id.headView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_position = itemView.findViewById(R.id.tv_position);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_zan_number = itemView.findViewById(R.id.tv_zan_number);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_comment_number = itemView.findViewById(R.id.tv_comment_number);
            expand_text_view = itemView.findViewById(R.id.expand_text_view);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            view1 = itemView.findViewById(R.id.view1);
        }
    }

    /**
     * Same views as TextViewHolder plus a grid for two or more images.
     */
    public class MImgViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView tv_name;
        TextView tv_position;
        TextView tv_time;
        TextView tv_show_more_comments;
        ExpandableTextView expand_text_view;
        ImageView iv_zan;
        MyGridView gridView;
        TextView tv_zan_number;
        TextView tv_comment_number;
        ImageView iv_delete;
        CircleImageView headView;
        View view1;

        public MImgViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headView = itemView.findViewById(R.id.headView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_position = itemView.findViewById(R.id.tv_position);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_zan_number = itemView.findViewById(R.id.tv_zan_number);
            iv_zan = itemView.findViewById(R.id.iv_zan);
            gridView = itemView.findViewById(R.id.gridview);
            tv_comment_number = itemView.findViewById(R.id.tv_comment_number);
            expand_text_view = itemView.findViewById(R.id.expand_text_view);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            view1 = itemView.findViewById(R.id.view1);
        }
    }

    /**
     * Per-cell holder stored as the cell view's tag by GridViewAdapter.getView, so reused cells
     * skip the lookup.
     */
    public class PicViewHolder {
        private ImageView imageView;
    }

    /**
     * ListAdapter for the image grid of one multi-image row; it holds the post's own image list,
     * not a copy.
     */
    public class GridViewAdapter extends BaseAdapter {

        private ArrayList<ImgUrl> imgUrls;

        public GridViewAdapter(ArrayList<ImgUrl> imgUrls) {
            this.imgUrls = imgUrls;
        }

        @Override
        public int getCount() {
            // No null check: this adapter is only created for posts whose list has two or more
            // entries.
            return imgUrls.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the URL string, which getView passes straight to the image loader.
            return imgUrls.get(position).getUrl();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicViewHolder holder = null;
            // First use of a cell inflates item_pic and stores its holder in the tag; a recycled
            // convertView gets its holder back from that tag.
            if (convertView == null) {
                // With a null root, the layout_ attributes on item_pic's root view are not applied
                // by the inflater.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pic, null);
                holder = new PicViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (PicViewHolder) convertView.getTag();
            }
            // Loaded on every getView call, recycled cells included, so each cell shows the image
            // for its current position.
            GlideUtils.setGlideRoundImage(mContext, getItem(position), R.drawable.zhanweitu, 5, holder.imageView);
            return convertView;
        }
    }

    /**
     * Builds a text avatar from the user's name off the main thread, then leaves showing the
     * picture, with that bitmap, to mHandler on the handler's thread.
     */
    public void setUserHeader(final Userinfo userinfo, final ImageView headView) {
        final ArrayList<String> imageUrls = new ArrayList<>();
        // Tag key R.id.headView holds the Userinfo of the latest bind; handleMessage compares
        // against it by reference.
        headView.setTag(R.id.headView, userinfo);
        // A new thread per call; only the bitmap is drawn there, and the view is not touched from
        // this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (userinfo != null) {
                    // Text avatar 45dp square, drawn from the text AvatarUtils.getIMHeadText
                    // derives from the name.
                    Bitmap mHeadImage = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userinfo.getName()), AvatarUtils.dp2px(45), AvatarUtils.dp2px(45));
                    Map<String, Object> map = new HashMap<>();
                    map.put("imageUrl", userinfo.getPicture());
                    map.put("imageBitmap", mHeadImage);
                    map.put("imageView", headView);
                    map.put("userinfo", userinfo);
                    // Everything the handler needs travels in one map as the message object;
                    // obtainMessage ties the message to mHandler and sendToTarget queues it.
                    mHandler.obtainMessage(SET_ICON, map).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * adapter; that thread needs a Looper or construction throws, and when it is the main thread,
     * handleMessage may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_ICON:
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    String url = (String) map.get("imageUrl");
                    Bitmap imageBitmap = (Bitmap) map.get("imageBitmap");
                    ImageView imageView = (ImageView) map.get("imageView");
                    // Reference comparison: if the view was rebound after the avatar was
                    // requested, its tag holds a newer Userinfo and this older result is dropped,
                    // so a recycled row does not show another user's avatar.
                    if (imageView.getTag(R.id.headView) != map.get("userinfo")) {
                        break;
                    }
                    // The picture URL and the generated bitmap both go to
                    // GlideUtils.setGlideImage, which sets the image on the view.
                    GlideUtils.setGlideImage(mContext, url, imageBitmap, imageView);
                    break;
            }
        }
    };
}
